package com.zenberix.sae.file;

import java.io.File;

/**
 * One downloaded segment of a segmented message signal file: its local file and the offset its
 * last message has.
 */
public class MsgFileSegment {
    public File localFile;
    public int endOffset;
}
