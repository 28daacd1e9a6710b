/*
 * Reads media from a FileDescriptor through a FileChannel, optionally starting at a byte offset.
 * open wraps the descriptor in a stream, positions the channel and fills in the size when none was
 * given. read and seek then move that channel and keep the position in mOffset, and close closes
 * both the channel and the stream.
 */
package com.ixtavan.dov.media;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileDescriptorInput extends MediaInput {

    private FileDescriptor  mFd;
    private long mOffset;
    private long mSize;
    private FileChannel mChannel;
    private FileInputStream mFileInputStream;
    
    public FileDescriptorInput(FileDescriptor fd, long offset, long size) {
        mFd = fd;
        mOffset = offset;
        mSize = size;
    }
    
    public FileDescriptorInput(FileDescriptor fd) {
        mFd = fd;
        mOffset = 0;
        // -1 marks an unknown size, which open replaces with the channel's size.
        mSize = -1;
    }

    @Override
    public void close() {
        
        
        if (mChannel != null) {
            try {
                mChannel.close();
            } catch(Exception e) {
                e.printStackTrace();
          }
            
        }
        
        if (mFileInputStream != null ) {
            try {
                mFileInputStream.close();
            } catch(Exception e) {
                    e.printStackTrace();
          }
                
          }      
    }

    @Override
    public int open() {
        mFileInputStream = new FileInputStream(mFd);
        mChannel = mFileInputStream.getChannel();
        
        // Moves to the start offset; if that fails, the input is closed and open reports -1.
        if (mOffset != 0) {
            try {
                mChannel = mChannel.position(mOffset);
            } catch (IOException e) {
                e.printStackTrace();
                close();
                return -1;
            }
        }
        
        if (mSize < 0)    {
            try {
                mSize = mChannel.size();
            } catch (Exception e) {
                 e.printStackTrace();   
            }        
        }
        
        return 0;
    }

    @Override
    public int read(ByteBuffer data) {
        if (mChannel == null)
            return -1;
        try {
            int read_size = 0;
            
            read_size = mChannel.read(data);
            if (read_size > 0) 
                mOffset += read_size;
            // Returns the bytes read, or -1 at end of stream, on an I/O error, or before open.
            return read_size;
       } catch (IOException e) {
           e.printStackTrace();
       }
        
        return -1;
    }

    @Override
    public void shutdown() {
        //FileDescriptor not support socket shutdown
        return;
    }

    @Override
    public long seek(long offset, int type) {
        try {
            /* type 0 is relative to the current position, 2 to the end, any other value is absolute */
            if (type == 0) {
                // With mSize 1000, seek(-10, 2) lands at 990. Before open the channel is null, so
                // the exception path returns -1.
                offset += mChannel.position();
            } else if (type == 2) {
                offset += mSize;
            }
            
            mOffset = offset;
            mChannel = mChannel.position(offset);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return offset;
    }

    /**
     * Returns the size given to the constructor, the channel size once open has filled it in, or
     * -1 if neither is known.
     */
    @Override
    long size() {
        return mSize;
    }

}
