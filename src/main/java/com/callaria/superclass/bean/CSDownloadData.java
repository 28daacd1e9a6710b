/*
 * Plain mutable holder pairing a file name, an integer type and a URL.
 */
package com.callaria.superclass.bean;

public class CSDownloadData {
    public String filename;
    public int type;
    public String url;
}
