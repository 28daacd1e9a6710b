/*
 * Response for clearing a task, adding one message string to the ContractBase fields.
 */
package com.callaria.superclass.order.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

public class ClearTaskData extends ContractBase {

    //点击确认之后 toast 提示语
    public String taskClearTaskToast;
}
