/*
 * Shows finished courses in a ListView, where each row has a cover image, a title, a teacher line,
 * and either a checkbox (in edit mode) or a delete button. getView reuses rows through a
 * ViewHolder kept in the row's tag, then rebinds every field from the CourseEntity at that
 * position. Tapping delete opens a confirmation dialog that cannot be cancelled. Confirming wraps
 * that one course in a new list and passes it to the OnClickDeleteListener, whose callback takes a
 * list.
 */
package com.zalsaro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.wrapper.AppImageLoader;
import com.zalsaro.entity.CourseEntity;
import com.zalsaro.interfaces.OnClickDeleteListener;
import com.zalsaro.widget.CustomDialog;

import java.util.ArrayList;

/** 
 * 已经完成的课程列表
 */
public class CourseFinishAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CourseEntity> courses;
	private OnClickDeleteListener deleteListener;

	public CourseFinishAdapter(ArrayList<CourseEntity> courses, Context context, OnClickDeleteListener deleteListener) {
		this.courses = courses;
		this.context = context;
		this.deleteListener = deleteListener;
	}
	
	public CourseEntity getCourse(int position) {
		return courses.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return courses == null ? 0 : courses.size();
	}

	@Override
	public Object getItem(int position) {
		return getCourse(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids follow row order rather than identifying a course.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder; 
		// A new row builds its holder once and stores it as the tag, so a recycled row skips the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_course, null);
			holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_course_img);
			holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.teacherName = (TextView) convertView.findViewById(R.id.tv_course_teacher);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete_btn);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_check_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CourseEntity course = getCourse(position);
		AppImageLoader.loadImage(context, holder.courseImage, course.getCover());
		// Edit mode shows the checkbox and hides the delete button; otherwise it is the reverse,
		// so only one of the two is visible.
		holder.checkBox.setVisibility(course.isEditMode() ? View.VISIBLE : View.GONE);
		holder.deleteButton.setVisibility(course.isEditMode() ? View.GONE : View.VISIBLE);
		// This is set on every bind because a recycled row still carries the checked state of the
		// course it showed before.
		holder.checkBox.setChecked(course.isSelected());
		holder.courseName.setText(course.getTitle());
		holder.teacherName.setText("主讲：" + course.getTeacher());
		// The listener is replaced on each bind, so a recycled row captures the position it now
		// shows.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
			    builder.setMessage("确定要删除该课程的所有已缓存的视频吗？");
			    // Back presses and outside taps do not close the dialog, so the user must choose
			    // one of the two buttons.
			    builder.setCancelable(false);
			    builder.setNegativeButton("取消",null);
			    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog,
			                            int which) {
			                    	if(deleteListener != null) {
			                    		ArrayList<CourseEntity> entitys = new ArrayList<CourseEntity>();
			                    		// The course is looked up when the user confirms, using
			                    		// the position captured when the row was bound.
			                    		entitys.add(getCourse(position));
			                    		deleteListener.onDelete(entitys);
			                    	}
			                    }
			                });
			    
			    builder.create().show();
			}
			
		});
		return convertView;
	} 
	
	/**
	 * Holds the child views of one row so rebinding does not search the layout again.
	 */
	private class ViewHolder {
		ImageView courseImage;
		TextView courseName;
		TextView teacherName;
		ImageView deleteButton;
		CheckBox checkBox;
	}

}
