package com.ixtavan.rock;

import com.ixtavan.rock.http.pojo.Toggle;

import java.util.List;

/**
 * Answer of one asynchronous request for several toggles.
 */
public interface TogglesCallback {

    void onSuccess(List<Toggle> toggles);

    void onFailure(Exception exception);
}
