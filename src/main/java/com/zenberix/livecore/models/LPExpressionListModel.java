package com.zenberix.livecore.models;

import java.util.ArrayList;

/**
 * The partner's expression (quick reply) list.
 */
public class LPExpressionListModel extends LPDataModel {

    public ArrayList<LPExpressionModel> expression_list;
}
