/*
 * Shows local label categories in one list and public label templates in a second, refreshable
 * list, all loaded through TemplateManageViewModel. Touching a category stores its position and
 * reloads templates for the selected category id. Template callbacks either open the picked
 * template in LabelEditActivity and close this screen, or build a delete confirmation. The view
 * model's three LiveData streams feed the adapters: categories replace the left list, a fresh page
 * replaces the templates, and a further page is appended.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LocalTemplateAdapter;
import adapter.PublicTemplateAdapter;

import app.AppHolder;

import base.BaseActivity;

import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.http.response.LabelPublicResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.gprinter.ui.viewmodel.TemplateManageViewModel;
import com.symenex.printer.R;

import databinding.ActivityTemplateManageBinding;

import dialog.ConfirmDialog;

import java.util.List;

import xyz.mxlei.mvvmx.base.g_2;

public final class TemplateManageActivity extends BaseActivity<ActivityTemplateManageBinding, TemplateManageViewModel> {
    /**
     * Both adapters stay null until initView creates them, so every use below checks for null
     * first.
     */
    private LocalTemplateAdapter localAdapter;
    private PublicTemplateAdapter publicAdapter;

    // Id of the selected item in the left list, or 1 when that list is empty
    private long selectedLocalId() {
        // A missing adapter counts as empty here too, so a load always gets some category id.
        if ((localAdapter == null ? 0 : localAdapter.getItemCount()) > 0) {
            return localAdapter.getItemId(localAdapter.getSelectedItemId());
        }
        return 1L;
    }

    private void loadLocalTemplates() {
        // Category touches and the pull-to-refresh callback both come through here, so they always
        // reload with the same category id.
        long l = selectedLocalId();
        viewModel.loadLabels(l);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_template_manage;
    }

    @Override
    public void initView() {
        super.initView();
        // Orientation 2 is landscape, which gets a two-column template grid. Any other orientation
        // gets a single column.
        if (getResources().getConfiguration().orientation == 2) {
            binding.rvTemplates.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            binding.rvTemplates.setLayoutManager(new GridLayoutManager(this, 1));
        }
        // Vertical list with vertical dividers between the category rows.
        binding.rvCategories.setLayoutManager(new LinearLayoutManager(this, 1, false));
        binding.rvCategories.addItemDecoration(new DividerItemDecoration(this, 1));
        localAdapter = new LocalTemplateAdapter();
        publicAdapter = new PublicTemplateAdapter();
        binding.rvCategories.setAdapter(localAdapter);
        binding.rvTemplates.setAdapter(publicAdapter);
        binding.rvCategories.addOnItemTouchListener(new g_2() {

            @Override
            protected boolean e(RecyclerView.ViewHolder viewHolder, int n) {
                if (localAdapter != null) {
                    // The position is stored before the reload, so selectedLocalId reads the new
                    // selection in the call that follows.
                    localAdapter.setSelectedPosition(n);
                }
                loadLocalTemplates();
                return true;
            }

            @Override
            protected void f(RecyclerView.ViewHolder viewHolder, int n) {
            }
        });
        binding.rvTemplates.addOnItemTouchListener(new g_2() {

            @Override
            protected boolean e(RecyclerView.ViewHolder viewHolder, int n) {
                Intent intent = new Intent();
                // Any exception while reading the item or launching the editor, such as n falling
                // outside the current list, is only printed. The setResult and finish below still
                // run.
                try {
                    LabelBoardEntity labelBoardEntity = new LabelBoardEntity();
                    LabelPublicResponse.LabelPublic labelPublic = null;
                    if (publicAdapter != null) {
                        List<LabelPublicResponse.LabelPublic> list = publicAdapter.getItems();
                        if (list != null) {
                            labelPublic = list.get(n);
                        }
                    }
                    // The entity is marked as coming from a public template: the private id is 0,
                    // the public id is the item's id or 0, and the JSON is the item's content or
                    // an empty string.
                    labelBoardEntity.setRemotePrivateId(0L);
                    labelBoardEntity.setRemotePublicId(labelPublic != null ? labelPublic.getId() : 0L);
                    String string = "";
                    if (labelPublic != null) {
                        String content = labelPublic.getContent();
                        if (content != null) {
                            string = content;
                        }
                    }
                    labelBoardEntity.setJson(string);
                    LabelEditActivity.launcher.start(TemplateManageActivity.this, labelBoardEntity);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                // -1 is RESULT_OK, and the Intent has no extras. The caller gets the same result
                // whether or not the editor launch succeeded.
                TemplateManageActivity.this.setResult(-1, intent);
                TemplateManageActivity.this.finish();
                return true;
            }

            @Override
            protected void f(RecyclerView.ViewHolder viewHolder, int n) {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(R.string.print_whether_delete_template, 0,
                        R.string.print_delete, android.R.string.cancel);
                confirmDialog.setOnPositiveListener((dialog, view) -> {
                    // The item is looked up by n only when the positive button fires, so it
                    // reflects the list at that moment. A missing adapter or list passes null to
                    // deleteLabel.
                    LabelPublicResponse.LabelPublic labelPublic = null;
                    if (publicAdapter != null) {
                        List<LabelPublicResponse.LabelPublic> list = publicAdapter.getItems();
                        if (list != null) {
                            labelPublic = list.get(n);
                        }
                    }
                    TemplateManageActivity.this.viewModel.deleteLabel(labelPublic);
                    return false;
                });
                confirmDialog.show(getSupportFragmentManager(), "confirmDialog");
            }
        });
        binding.refreshLayout.H(true);
        // Both callbacks use the current category: the first reloads from scratch, the second asks
        // loadMoreLabels for the next page.
        binding.refreshLayout.K(refreshView -> loadLocalTemplates());
        binding.refreshLayout.J(refreshView -> viewModel.loadMoreLabels(selectedLocalId()));
    }

    @Override
    public int getVariableId() {
        return 11;
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        viewModel.getCategoriesLiveData().observe(this, list -> {
            if (localAdapter != null) {
                localAdapter.setItems(list);
            }
            if (localAdapter != null) {
                localAdapter.notifyDataSetChanged();
            }
        });
        viewModel.getPublicLabelsLiveData().observe(this, list -> {
            // This runs before the null check, so a null result still reaches the refresh layout.
            binding.refreshLayout.w();
            if (list != null) {
                if (publicAdapter != null) {
                    publicAdapter.setItems(list);
                }
                AppHolder appHolder = AppHolder.INSTANCE;
                // When logged in, the adapter gets the user's id, or -1 if no user object is
                // returned. When logged out, the earlier value is left unchanged.
                if (appHolder.isLogin()) {
                    if (publicAdapter != null) {
                        LoginResponse.LoginSysUserVo loginSysUserVo = appHolder.getLoginUser();
                        publicAdapter.setSelectedId(loginSysUserVo == null ? -1L : loginSysUserVo.getId());
                    }
                }
                if (publicAdapter != null) {
                    publicAdapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.getMoreLabelsLiveData().observe(this, list -> {
            // Appended pages are not followed by notifyDataSetChanged here, unlike the full
            // replace above.
            binding.refreshLayout.r();
            if (publicAdapter != null) {
                publicAdapter.appendItems(list);
            }
        });
    }
}
