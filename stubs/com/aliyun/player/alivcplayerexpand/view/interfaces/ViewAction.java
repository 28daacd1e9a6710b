// Stand-in for the Aliyun player UI kit's ViewAction (com.aliyun.player.alivcplayerexpand), which no
// registry serves: how the kit's control overlay hides (the app passes End while a live course runs).
package com.aliyun.player.alivcplayerexpand.view.interfaces;

public interface ViewAction {
    enum HideType { Normal, End }
}
