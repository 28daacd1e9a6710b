/*
 * Shows how much space offline downloads take and how much external storage is still free. The
 * text is filled in once, when the view is built. Each constructor calls init, which measures the
 * download root folder and the free space on the IO thread. It then posts to the UI thread to put
 * both values into the str_free_space string and set the text color. Nothing refreshes the text
 * later, so it shows the values from the moment of construction.
 */
package com.callaria.superclass.offline.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.offline.R;

public class MemorySpaceTextView extends TextView {

    public MemorySpaceTextView(Context context) {
        super(context);
        init();
    }

    public MemorySpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemorySpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; the folder-size walk and the free-space query touch the file
     * system, so they run off the UI thread.
     */
    private void init() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                String usedSpaceSize = FileUtil.getAutoDirSize(FilePathManager.getNewDownloadRootPath());
                long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace(); //剩余空间
                String freeSpaceSize = Formatter.formatFileSize(getContext(), freeSpace);
                // setText and setTextColor must run on the UI thread, so the two formatted strings
                // are handed back there; the string resource gets used size first and free size
                // second.
                ThreadManager.getInstance().post(ThreadManager.ThreadType.UI, new Runnable() {
                    @Override
                    public void run() {
                        setText(String.format(getContext().getString(R.string.str_free_space), usedSpaceSize, freeSpaceSize));
                        setTextColor(Color.parseColor("#ff9499a8"));
                    }
                });

            }
        });
    }
}
