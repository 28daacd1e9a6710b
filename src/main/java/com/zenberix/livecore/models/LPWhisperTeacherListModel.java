package com.zenberix.livecore.models;

/**
 * The teachers the user whispered with, from the web api; no caller reads its fields yet.
 */
public class LPWhisperTeacherListModel extends LPDataModel {
}
