/*
 * Plain holder for a custom message's title, description and creation time.
 */
package com.callaria.superclass.user.model;

public class MessageContent {

    public String title;
    public String description;
    public long create_time;

}
