/*
 * Lists the ImageBucket entries returned by AlbumHelper and hands the chosen one to
 * AlbumPhotoWallActivity. onCreate initialises the helper with the application context, loads the
 * bucket list once, then binds it to the ListView through ImageBucketAdapter. Picking an album
 * stores its image list in BinderUtils under a nanoTime token, sends only that token in the
 * intent, and closes this screen.
 */
package com.callaria.superclass.common.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.utils.BinderUtils;
import com.callaria.superclass.common.image.widget.AlbumHelper;
import com.callaria.superclass.common.image.widget.ImageBucket;
import com.callaria.superclass.common.image.widget.ImageBucketAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * This class displays a list of ImageBucket(Album); selecting one opens its photo wall.
 */
public class AlbumListActivity extends Activity implements View.OnClickListener {
    /**
     * Filled once in initData; a ListView position indexes straight into this list.
     */
    private List<ImageBucket> dataList;
    private ImageBucketAdapter adapter;// 自定义的适配器
    private AlbumHelper albumHelper;
    private ListView albumListView;
    private View backBtn;

    private void handleBackEvent() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_back_container) {
            handleBackEvent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_list);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        albumHelper = AlbumHelper.getHelper();
        // The helper is initialised before initData reads buckets from it.
        albumHelper.init(getApplicationContext());
        // initData must run before initView, because the adapter is built from dataList.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes the activity and still passes the key on to the default handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackEvent();
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void handleIntent(Intent i) {
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        handleIntent(i);
    }

    private void initData() {
        dataList = albumHelper.getImagesBucketList(false);
    }

    /**
     * Sets up the list of albums to display.
     */
    private void initView() {
        albumListView = findViewById(R.id.album_listView);
        adapter = new ImageBucketAdapter(AlbumListActivity.this, dataList);
        albumListView.setAdapter(adapter);

        backBtn = findViewById(R.id.header_back_container);
        backBtn.setOnClickListener(this);

        /**
         * When an item is clicked, it goes to the photowall class.
         */
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A nanoTime string keys the stored image list, so only the token, not the list,
                // travels in the intent under "phototoken".
                String token = String.valueOf(System.nanoTime());
                BinderUtils.saveImageList(token, dataList.get(position).imageList);
                Intent intent = new Intent(AlbumListActivity.this, AlbumPhotoWallActivity.class);
                intent.putExtra("phototoken", token);
                intent.putExtra("jumpfrominternal", true);
                startActivity(intent);
                // This screen closes after launching the photo wall, so it is no longer in the
                // back stack behind it.
                finish();
            }

        });
    }
}
