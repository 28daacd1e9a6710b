package cn.zenbedex.android.core.collector;

/**
 * Something that holds collected state it can drop.
 */
public interface Clearable {
    void clear();
}
