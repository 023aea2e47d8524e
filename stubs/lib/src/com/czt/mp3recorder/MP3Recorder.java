// Stand-in for the MP3Recorder device recorder (com.czt.mp3recorder): there is no microphone here,
// so start() opens the file it was given and, until stop(), appends silent MP3 frames at the rate a
// recording would produce them (MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono: 144 bytes per 36 ms).
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int FRAME_MS = 36;
    private static final byte[] SILENT_FRAME = new byte[144];

    static {
        // 帧头：同步字、MPEG-1 Layer III 无校验、32kbit/s 32kHz、单声道；其余为零（静音）
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x18;
        SILENT_FRAME[3] = (byte) 0xC0;
    }

    private final File file;
    private volatile boolean recording;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final FileOutputStream out = new FileOutputStream(file);
        out.write(SILENT_FRAME);
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long begin = System.currentTimeMillis();
                long written = 1;
                try {
                    while (recording) {
                        Thread.sleep(FRAME_MS);
                        long due = (System.currentTimeMillis() - begin) / FRAME_MS + 1;
                        for (; written < due; written++) {
                            out.write(SILENT_FRAME);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** 停止录音，返回时文件已写完 */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }
}
