/*
 * Shows a dialog that lists explanation items in a vertical RecyclerView, closing on the close
 * icon or on a tap of the stance view. fetchExplains returns a list immediately to seed the
 * adapter and takes this dialog as a listener, so a later onExplainsResponse can hand fresh items
 * to the adapter.
 */
package com.callaria.superclass.courser.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.courser.common.network.api.ExplainsRequest;
import com.callaria.superclass.courser.common.network.bean.ExplainsEntity;
import com.callaria.superclass.courser.common.ui.adapter.ContinueCourseIssueAdapter;
import com.callaria.superclass.hybrid.R;
import com.callaria.superclass.ui.dialog.BasePopDialog;

import java.util.List;

public class ContinueCourseIssueDialog extends BasePopDialog implements ExplainsRequest.OnExplainsResponseListener {

    private ExplainsRequest request;

    private ContinueCourseIssueAdapter adapter;

    private List<ExplainsEntity.ExplainsItemEntity> explains;

    public ContinueCourseIssueDialog(@NonNull Context context, ExplainsRequest request) {
        super(context, R.style.DataSheet);
        this.request = request;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_continue_issue);

        findViewById(R.id.dialog_courser_continue_issue_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_courser_continue_issue_v_stance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Passes the application context and this listener; the adapter is only created after this
        // call, which is why onExplainsResponse checks it for null.
        explains = request.fetchExplains(getContext().getApplicationContext(), this);

        RecyclerView recyclerView = findViewById(R.id.dialog_courser_continue_issue_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContinueCourseIssueAdapter(explains);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onExplainsResponse(List<ExplainsEntity.ExplainsItemEntity> explains) {
        if (adapter != null) {
            adapter.notifyDataSetChanged(explains);
        }
    }
}
