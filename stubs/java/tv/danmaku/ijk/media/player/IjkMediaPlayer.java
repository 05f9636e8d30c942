// Stand-in for ijkplayer (tv.danmaku.ijk): a media player that decodes and draws nothing. It reads
// the duration and video size of the source it is given (MediaMetadataRetriever), reports prepared,
// lets the position run with the clock (times the speed) while playing, and reports completion at
// the end; a source it cannot read is reported through OnErrorListener. Callbacks come on the main
// looper.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Unlike ijkplayer, which decodes natively and posts events to the looper of the thread that made
 * the player, this stub always calls back on the main looper.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String path;
    private Uri uri;
    private IMediaDataSource dataSource;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long position;
    private long startedAt;
    private float speed = 1.0f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * Both display setters are empty here, so no frame is drawn to the holder or surface that
     * ijkplayer renders video to.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void setDataSource(IMediaDataSource source) {
        this.dataSource = source;
    }

    @Override
    public void prepareAsync() {
        // Reads the metadata on the calling thread before returning, even for network sources,
        // where ijkplayer prepares on its own thread. Below API 23 an IMediaDataSource ends in the
        // error callback.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else if (path != null) {
                retriever.setDataSource(path);
            } else if (uri != null) {
                retriever.setDataSource(context, uri);
            } else if (dataSource != null && Build.VERSION.SDK_INT >= 23) {
                retriever.setDataSource(new MediaDataSource() {
                    @Override
                    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                        return dataSource.readAt(position, buffer, offset, size);
                    }

                    @Override
                    public long getSize() throws IOException {
                        return dataSource.getSize();
                    }

                    @Override
                    public void close() throws IOException {
                    }
                });
            } else {
                throw new IllegalStateException("no data source");
            }
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Buffering is reported once, as 100 percent, and no OnInfoListener event is ever sent,
        // unlike ijkplayer.
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, videoWidth, videoHeight, 1, 1);
                }
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        // A source with no readable duration, such as a live stream, has duration 0 here, so
        // completion fires at once.
        handler.postDelayed(completion, (long) ((duration - position) / speed));
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        path = null;
        uri = null;
        dataSource = null;
        position = 0;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        // The position jumps at once here, where ijkplayer seeks asynchronously.
        position = Math.max(0, Math.min(msec, duration));
        if (wasPlaying) {
            start();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    public void setSpeed(float speed) {
        if (playing) {
            pause();
            this.speed = speed;
            start();
        } else {
            this.speed = speed;
        }
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
