package com.ixtavan.rock;

import com.ixtavan.rock.http.pojo.Toggle;

/**
 * Answer of one asynchronous toggle request.
 */
public interface ToggleCallback {

    void onSuccess(Toggle toggle);

    void onFailure(Exception exception);
}
