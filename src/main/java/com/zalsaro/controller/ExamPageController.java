/*
 * Drives the exam page view: forwards loaded page data to it, compresses and uploads a picked
 * answer image, records or resets each question's submitted answer in the local database keyed by
 * paper and question id, and sends mark and share requests. compressAndUpload starts the image
 * chain of compression, deletion of originals and then uploadImage, whose success updates the
 * ExamPageInfo, the view and the stored ExamPageData. Every view call goes through the base class
 * proxy, so results arriving after detach are dropped.
 */
package com.zalsaro.controller;

import com.zalsaro.contract.ExamPageContract;
import com.zalsaro.database.ExamPageData;
import com.zalsaro.entity.bean.ExamPageInfo;
import com.zalsaro.event.CommenEvent;
import com.zalsaro.network.HttpHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.compress.CompressImage;
import org.devio.takephoto.compress.CompressImageImpl;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.uitl.TFileUtils;
import org.greenrobot.eventbus.EventBus;

public class ExamPageController extends BaseController<ExamPageContract.ExamPageView>{

    /**
     * 上传图片到服务器
     *
     * @param path 本地图片路径
     */
    private void uploadImage(final String path, final ExamPageInfo examPageInfo) {
        // getContext goes through the view proxy, so this must run while the view is attached.
        UrlHelper urlHelper = new UrlHelper("file/upload");
        HttpHelper http = new HttpHelper(11, getContext());
        http.uploadFileWithListener(urlHelper, path, new HttpHelper.UploadListener() {
            @Override
            public boolean onUploadFailed(int index,String errorMsg) {
                // On failure only the progress indicator is hidden; the ExamPageInfo and the
                // database stay as they were.
                getView().hideProgress();
                return false;
            }

            @Override
            public void onUploadSucceed(String imgAttachName,int code,String msg) {

                CustomToast.show("上传成功");
                // The local path and server attach name are stored on the shared ExamPageInfo, and
                // the question is flagged solved, before the view and database see them.
                examPageInfo.setCommitImgPath(path);
                examPageInfo.setCommitImgAttachName(imgAttachName).setHasSolute(true);
                // Questions whose type is 3 also post CommenEvent 34 on the default EventBus for
                // other subscribers.
                if (examPageInfo.getQuestionType()==3){
                    EventBus.getDefault().post(new CommenEvent<>(34));
                }

                getView().hideLoadingDialog();
                getView().showUploadedImage(path,imgAttachName);
                //保存到本地数据库
                ExamPageData examPageData = new ExamPageData();
                examPageData.setPageId(examPageInfo.getQuestionId());
                examPageData.setPageIndex(examPageInfo.getQuestionIndex());
                examPageData.setAttachName(imgAttachName);
                examPageData.setCommitPath(examPageInfo.getCommitImgPath());
                examPageData.setHasSolute(1);
                examPageData.setPaperId(examPageInfo.getPaperId());
                examPageData.saveOrUpdate("paperId=? AND pageId=?", examPageInfo.getPaperId(), examPageInfo.getQuestionId());

            }
        });
    }


    /**
     * Deletes each image's original file and clears its stored original path.
     */
    private void deleteOriginalImages(ArrayList<TImage> images) {
        for (TImage image : images) {
            TFileUtils.delete(image.getOriginalPath());
            image.setOriginalPath("");
        }
    }

    /**
     * ask_mode 1 shows the loading state, 0 hides it, and any other value leaves it as is.
     */
    public void toggleLoading(int askMode){
        if (askMode==1){
            getView().showLoading();
        }else if (askMode==0){
            getView().hideLoading();
        }
    }

    /**
     * Codes 1 and 2 route the body to showParsedData and showQuestionData, 0 shows the empty
     * state, and every other code, positive or negative, is ignored.
     */
    public void handleResponse(int code,JsonObject body){
        if (code>0){
            if (code==1){
                getView().showParsedData(body);
            }else if (code==2){
                getView().showQuestionData(body);
            }
        }else {
            if (code==0){
                getView().showEmpty();
            }
        }
    }


    /**
     * Writes a blank answer for the question: empty attach name and commit path, with hasSolute
     * reset to its default through setToDefault.
     */
    public void resetPageData(ExamPageInfo examPageInfo){
        ExamPageData examPageData = new ExamPageData();
        examPageData.setPageId(examPageInfo.getQuestionId());
        examPageData.setAttachName("");
        examPageData.setToDefault("hasSolute");
        examPageData.setCommitPath("");
        examPageData.setPaperId(examPageInfo.getPaperId());
        examPageData.setPageIndex(examPageInfo.getQuestionIndex());

        // Uses the same paper-and-question condition as the upload save, so this overwrites the
        // row that an upload wrote.
        examPageData.saveOrUpdate("paperId=? AND pageId=?", examPageInfo.getPaperId(), examPageInfo.getQuestionId());

    }

    /**
     * Feeds the view in this order: topic count, loading toggle from the int ask_mode, page data,
     * question lists, then answer lists.
     */
    public void showExamPage(JsonObject body,List<Object> data,List<List<Object>> questionLists,List<Object> preProcessList,List<Object> listData){
        String topic_count = body.get("topic_count");
        getView().showTopicCount(topic_count);
        toggleLoading(body.getInt("ask_mode"));
        getView().showData(data);
        getView().showQuestionList(body,questionLists);
        getView().showAnswerLists(body,preProcessList,listData);
    }

    /**
     * 请求分享内容
     * @param appraise_id 评价id
     * @param question_id 题目id
     */
    public void shareInfo(String appraise_id, String question_id) {

        // onRequestFinish hides the progress shown here; only a live reply reaches showShareData,
        // a cached one is ignored.
        getView().showProgress();

        UrlHelper urlHelper = new UrlHelper("share/shareInfo");
        urlHelper.putParam("question_id",question_id);
        urlHelper.putParam("appraise_id",appraise_id);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int index) {
                getView().hideProgress();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                return false;
            }

            @Override
            public void onJsonResult(JsonObject body, int index) {
                getView().showShareData(body);

            }
        });
    }

    public void markQuestion(String appraise_id, String question_id,final boolean flag,String question_type_id){
        getView().showProgress();
        UrlHelper urlHelper = new UrlHelper("appraise/mark");
        urlHelper.putParam("question_id",question_id);
        urlHelper.putParam("appraise_id",appraise_id);
        // flag is the current mark state: the request sends its inverse as value, and on success
        // the view gets that inverted state.
        urlHelper.putBoolean("value",!flag);
        urlHelper.putParam("question_type_id",question_type_id);
        HttpHelper httpHelper = new HttpHelper(getContext());
        httpHelper.execute(urlHelper, new HttpHelper.HttpListener() {
            @Override
            public boolean onRequestFinish(int index) {
                getView().hideProgress();
                return false;
            }

            @Override
            public boolean onCachedJsonResult(JsonObject body, int index, boolean isFromCache) {
                // A cached reply only toasts its message; the mark state changes only in
                // onJsonResult.
                CustomToast.show(body.get("msg"));
                return false;
            }

            @Override
            public void onJsonResult(JsonObject body, int index) {
                CustomToast.show(body.get("msg"));
                getView().setMarkState(!flag);
            }
        });
    }

    /**
     * A null result does nothing. Compression uses a 50 * 1024 = 51200 max size with quality
     * compression on and originals not kept, so both callbacks delete the original files.
     */
    public void compressAndUpload(TResult result, final ExamPageInfo examPageInfo) {


        if (result != null) {
            final CompressConfig config = CompressConfig.ofDefaultConfig();
            config.setMaxSize(50 * 1024);
            config.enableQualityCompress(true);
            config.enableReserveRaw(false);

            getView().showProgress();

            CompressImageImpl.of(getContext(), config, result.getImages(), new CompressImage.CompressListener() {
                @Override
                public void onCompressSuccess(ArrayList<TImage> images) {
                    // Only the first image's compressed path is uploaded; any further images are
                    // compressed and their originals deleted but not sent.
                    String compressedImagePath = images.get(0).getCompressPath();
                    // True with the config above, since enableReserveRaw was set to false.
                    if (!config.isEnableReserveRaw()) {
                        //删除无用的原始文件
                        deleteOriginalImages(images);
                    }
                    uploadImage(compressedImagePath,examPageInfo);

                }

                @Override
                public void onCompressFailed(ArrayList<TImage> images, String msg) {

                    if (!config.isEnableReserveRaw()) {
                        //删除无用的原始文件
                        deleteOriginalImages(images);
                    }
                    // On failure nothing is uploaded and the ExamPageInfo stays unchanged.
                    getView().hideLoadingDialog();

                }
            }).compress();

        }

    }
}
