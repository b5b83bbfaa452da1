/*
 * Records microphone audio as AMR-NB segments and joins them into one file. Each startRecord call
 * prepares a MediaRecorder that writes a timestamp-named segment under the children_arm folder,
 * then appends that path to the shared childFilePath list. stopRecord concatenates every listed
 * segment into a new file under the playplus folder and deletes the segment files. While a
 * recorder exists, updateMicStatus polls its amplitude every SPACE milliseconds through the
 * Handler and reports decibels and elapsed time to the listener.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.czt.mp3recorder.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance drives one session; the segment list passed to the constructor is shared with the
 * caller and is only ever appended to here.
 */
public class AudioRecoderUtils {
    private final String TAG = "fan";
    private MediaRecorder mMediaRecorder;
    /**
     * Default only, because the constructor always replaces it with the caller's value.
     */
    public int MAX_LENGTH = 1000 * 60 * 20;// 最大录音时长20分钟 单位毫秒
    public ArrayList<String> childFilePath;
    public String armPath = "playplus";
    public String childArmPath = "playplus" +"/children_arm";

    private String _SaveRecordPath;

    private long startTime;
    private long endTime;

    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    public Context context;

    private static final int AUDIO_SAMPLE_RATE = 22050; // 采样率
    private static final int AUDIO_CHANNEL = 1;
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;// 输入源
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT; // 16位

    private int bufferSizeInBytes = 0; // 缓冲区大小
    /**
     * Read by each timer tick; when true the tick skips updateMicStatus, and since that method
     * reschedules itself, polling then ends.
     */
    public boolean isStop;

    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            if (!isStop) {
                updateMicStatus();
            }
        }
    };

    /**
     * Milliseconds already recorded before the current segment, added to every reported time once
     * isRestart is 1.
     */
    public long pauseEndTime;


    /**
     * Set to 1 by the two-argument startRecord and not reset elsewhere here, so later plain
     * startRecord calls also add pauseEndTime.
     */
    int isRestart;
    /**
     * 构造方法
     *
     * @param contexts  上下文
     * @param maxLength 最大录音时长，单位分钟
     * @param child     存放分段录音文件路径的列表
     */
    public AudioRecoderUtils(Context contexts, Double maxLength, ArrayList<String> child) {

        // Converts minutes to milliseconds, e.g. 1.5 gives 1.5*60*1000 = 90000; maxLength must not
        // be null, as unboxing it would throw.
        MAX_LENGTH = (int) (maxLength * 60 * 1000);
        childFilePath = child;
        this.context = contexts;

    }

    /**
     * Uses the app-specific external folder when storage is mounted, otherwise a subfolder of
     * internal files, and creates the folder if it is absent.
     */
    public String getFilePath(String fileRoot) {

        String filePath;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            filePath = context.getExternalFilesDir(fileRoot).getAbsolutePath();

        } else {

            filePath = context.getFilesDir() + File.separator + fileRoot;

        }

        File dir = new File(filePath);

        if (!dir.exists()) dir.mkdirs();

        return filePath;
    }

    private int BASE = 1;
    /**
     * With BASE at 1 the ratio is the raw amplitude; SPACE is the polling period in milliseconds.
     */
    private int SPACE = 100;// 间隔取样时间

    /**
     * 开始录音 使用amr格式
     */
    public void startRecord() {

        // 开始录音
        /* ①Initial：实例化MediaRecorder对象 */
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            /* ②setAudioSource/setVedioSource */
            /**
             * MIC：来自原始的麦克风 VOICE_CALL:来自话音拨打 VOICE_DOWNLINK:电话下行声音 MIC：来自手机的麦克风
             * VOICE_UPLINK:电话上行声 VOICE_CALL:电话上下行声音DEFAULT:默认音频源
             */
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            /* ②设置输出格式 */
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            /* ③设置音频文件的编码 */
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            /* ③准备 */
            File file = new File(getFilePath(childArmPath));
            // A plain file holding the folder name is deleted so that mkdirs can create the
            // directory.
            if (file.exists()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            if (!file.exists()) file.mkdirs();

            // Each segment is named by its start time in milliseconds.
            String path = file.getPath() + "/" + System.currentTimeMillis() + ".arm";
            mMediaRecorder.setOutputFile(path);
            // The limit applies to this segment only, not to the whole session.
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();

            /* ④开始 */
            mMediaRecorder.start();
            // Added only after start succeeds, so a failed prepare or start leaves no path for the
            // merge.
            childFilePath.add(path);

            /* 获取开始时间* */
            startTime = System.currentTimeMillis();
            // Starts the self-rescheduling level polling loop.
            updateMicStatus();
        } catch (IllegalStateException e) {
            LogUtil.e("======e==========" + e.toString());
        } catch (IOException e) {
            LogUtil.e("======e2==========" + e.toString());
        }
    }

    /**
     * 开始录音 使用amr格式
     */
    public void startRecord(long start, int isRestart) {

        // The previous duration is stored so updateMicStatus can report time that continues from
        // earlier segments.
        pauseEndTime = start;
        this.isRestart = 1;
        // 开始录音
        /* ①Initial：实例化MediaRecorder对象 */
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            /* ②setAudioSource/setVedioSource */
            /**
             * MIC：来自原始的麦克风 VOICE_CALL:来自话音拨打 VOICE_DOWNLINK:电话下行声音 MIC：来自手机的麦克风
             * VOICE_UPLINK:电话上行声 VOICE_CALL:电话上下行声音DEFAULT:默认音频源
             */
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            /* ②设置输出格式 */
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            /* ③设置音频文件的编码 */
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            /* ③准备 */
            File file = new File(getFilePath(childArmPath));
            if (file.exists()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            if (!file.exists()) file.mkdirs();

            String path = file.getPath() + "/" + System.currentTimeMillis() + ".arm";
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();

            /* ④开始 */
            mMediaRecorder.start();
            childFilePath.add(path);

            /* 获取开始时间* */
            startTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (IllegalStateException e) {
            LogUtil.e("======e==========" + e.toString());
        } catch (IOException e) {
            LogUtil.e("======e2==========" + e.toString());
        }
    }

    public String getSaveRecordPath() {
        return _SaveRecordPath;
    }

    public void setSaveRecordPath(String newPath) {
        _SaveRecordPath = newPath;
    }

    /**
     * 停止录音
     */

    public long stopRecord() {
        // Returns 0 when nothing is recording.
        if (mMediaRecorder == null)
            return 0;

        endTime = System.currentTimeMillis();

        File file = new File(getFilePath(armPath));
        if (file.exists()) {
            if (!file.isDirectory()) {
                file.delete();
            }
        }
        if (!file.exists()) file.mkdirs();

        // Path of the merged output, separate from the segment folder.
        String path = file.getPath() + "/" + System.currentTimeMillis() + ".arm";

        try {

            // The recorder must finish writing the current segment before it is merged, so stop
            // and release come before getInputCollection.
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            // Merges every path in the list, including segments from earlier starts.
            getInputCollection(path, childFilePath, false);
            // The listener is told only after the merge has completed.
            if (audioStatusUpdateListener != null) audioStatusUpdateListener.onStop(path);

            setSaveRecordPath(path);

        } catch (RuntimeException e) {

            // stop can throw a RuntimeException; the recorder is then released and any partial
            // merged file is removed.
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }

            File delete = new File(path);

            if (delete.exists()) delete.delete();

        }

        // Covers only the latest segment: a start at 5000 and a stop at 12500 return 7500 ms,
        // whatever earlier segments lasted.
        return endTime - startTime;

    }

    /**
     * Discards the session: the recorder is released and every segment file is deleted without
     * merging.
     */
    public void cancelRecord() {
        try {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (RuntimeException e) {

            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        deleteListRecord(false);

    }

    /**
     * Releases the recorder without stop or merge and drops the pending timer tick; segment files
     * stay on disk.
     */
    public void recodeStop() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }

        mHandler.removeCallbacks(mUpdateMicStatusTimer);

    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新麦克状态
     */

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude gives the peak since the previous call; an amplitude of 1000 gives
            // 20*log10(1000) = 60 dB.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            // A ratio of 1 or less sends no update, but the loop is still rescheduled below.
            if (ratio > 1){
                db = 20 * Math.log10(ratio);
                if (audioStatusUpdateListener != null) {
                    long time = System.currentTimeMillis() - startTime;
                    // After a restart the elapsed time is offset, e.g. 3000 ms into this segment
                    // with pauseEndTime 60000 reports 63000.
                    if (isRestart==1){
                        audioStatusUpdateListener.onUpdate(db, time + pauseEndTime);
                    }else {
                        audioStatusUpdateListener.onUpdate(db, time);
                    }

                    Log.e("test001", String.valueOf(time));
                }
            }
            // Rescheduling happens only while a recorder exists, so the loop ends after stopRecord
            // or recodeStop clears it.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }


    //内部接口，只要回调状态和音量大小//
    public interface OnAudioStatusUpdateListener {
        /**
         * 录音中...
         *
         * @param db   当前声音分贝
         * @param time 录音时长
         */
        public void onUpdate(double db, long time);

        /**
         * 停止录音
         *
         * @param filePath 保存路径
         */
        public void onStop(String filePath);
    }


    /**
     * Only the files are removed; their paths stay in the list.
     */
    private void deleteListRecord(boolean isDelete) {

        for (int i = 0; i < childFilePath.size(); i++) {

            File file = new File(childFilePath.get(i));

            if (file.exists()) file.delete();

        }

    }

    /**
     * 合并
     *
     * @param outputPath 合并输出路径
     * @param paths      合并文件路径集合
     * @param isDelete   未使用，原始音频总会被删除
     * @return 合并输出路径
     */
    public String getInputCollection(String outputPath, List paths, boolean isDelete) {

        File outputFile = new File(outputPath);

        // Opening the stream without append mode truncates any existing content at outputPath.
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        for (int i = 0; i < paths.size(); i++) {

            File file = new File((String) paths.get(i));

            try {

                FileInputStream fileInputStream = new FileInputStream(file);

                // The buffer is sized to the bytes reported as available, and the read loop writes
                // until read returns no more data.
                byte[] mByte = new byte[fileInputStream.available()];

                int length;

                // The first segment is copied whole, including its 6-byte AMR-NB file header.
                if (i == 0) {
                    while ((length = fileInputStream.read(mByte)) > 0) {
                        fileOutputStream.write(mByte, 0, length);
                    }
                } else {
                    // 后续文件跳过前6个字节
                    fileInputStream.skip(6);
                    while ((length = fileInputStream.read(mByte)) > 0) {
                        fileOutputStream.write(mByte, 0, length);
                    }
                }

                fileOutputStream.flush();
                fileInputStream.close();

            } catch (Exception e) {
                // A segment that fails to open or read is logged and skipped, and the merge
                // continues with the next one.
                e.printStackTrace();
            }

        }


        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Segment files are removed once all of them have been appended.
        deleteListRecord(isDelete);

        return outputPath;
    }

}
