/*
 * Serves ijkplayer reads from a local file opened read-only. readAt seeks only when the file
 * pointer differs from the requested position, then reads up to size bytes into the buffer at
 * offset. The file length is captured once at construction. close resets the length to 0 and
 * releases the file handle.
 */
package com.zalsaro.ijkplayer.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile file;
    private long size;

    public FileMediaDataSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        size = this.file.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int ret = 0;
        if (this.file.getFilePointer() != position)
            file.seek(position);
        // A zero-length request returns 0 without reading. Otherwise the result is
        // RandomAccessFile.read's byte count, which is -1 at end of file.
        if (size == 0)
            ret = 0;
        else
            ret = file.read(buffer, offset, size);
        return ret;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void close() throws IOException {
        this.size = 0;
        file.close();
        file = null;
    }
}
