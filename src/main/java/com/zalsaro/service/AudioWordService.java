/*
 * Plays one audio clip per start request. The "word" extra is parsed as a URI, and a new
 * MediaPlayer is prepared asynchronously for it and starts itself once ready. Each request
 * discards the previous player first, so a new word cuts off the one that is playing. The service
 * has no binder and is not restarted after being killed.
 */
package com.zalsaro.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalsaro.util.MyLog;

import java.io.IOException;

/**
 * Description:播放单词音频Service. <br/>
 */
public class AudioWordService extends Service {
    public static final String logTag = AudioWordService.class.getSimpleName();
    private MediaPlayer player ;
    private String currentWord;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        System.out.println("初始化音乐资源  ");
        super.onCreate();

    }

    @Override public void onDestroy() {
        if (player != null){
            player.release();
        }
            super.onDestroy();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        String value = intent.getStringExtra("word");
        // A different or cleared word releases the old player before the field is overwritten.
        if (!TextUtils.equals(currentWord, value)){
            if (player != null){
                player.release();
            }
        }
            currentWord= value;

        // A null or empty word plays nothing, while the same word again still builds a fresh
        // player and replays from the start.
        if (!TextUtils.isEmpty(currentWord)){

            Uri data = Uri.parse(currentWord);

            if (player != null){
                player.release();
            }
            player = new MediaPlayer();
            try {
                player.setDataSource(getApplicationContext(), data);
                // Returns at once; the prepared listener below calls start when loading completes.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        MyLog.logVerbose(logTag,"stopplay");
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    try {
                        mediaPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error.
                    return false;
                }
            });
        }
        // Not sticky: if the process is killed, the service is not recreated to replay the last
        // word.
        return Service.START_NOT_STICKY;

    }

}
