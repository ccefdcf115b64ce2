/*
 * Fetches label categories from the server and publishes a label canvas's JSON under a chosen
 * category. Results reach the UI through the categories and uploadResult LiveData, and the upload
 * also uses a loading dialog, a toast and finish().
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.AppHolder;

import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.http.response.BaseResponse;
import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.LabelCategoryResponse;
import com.symenex.data.entity.http.response.LabelPublicResponse;

import java.util.List;

import kotlin.Unit;

import util.RxSchedulers;
import util.ToastUtils;

import xyz.mxlei.mvvmx.base.BaseViewModel;

//标签画布-->上传服务器
public final class UploadLabelViewModel extends BaseViewModel {

    /**
     * Holds the category records from the last successful loadCategories call.
     */
    private final MutableLiveData<List<LabelCategoryResponse.LabelCategory>> categories;
    private final MutableLiveData<HttpResponse> uploadResult = new MutableLiveData<>();

    public UploadLabelViewModel(Application application) {
        super(application);
        categories = new MutableLiveData<>();
    }

    public final MutableLiveData<List<LabelCategoryResponse.LabelCategory>> getCategories() {
        return categories;
    }

    /**
     * Starts the request asynchronously and returns at once. No error handler is attached, so a
     * failed request leaves categories unchanged.
     */
    public final Unit loadCategories() {

        AppHolder.INSTANCE.
                getApi().
                getLabelCategories().compose(RxSchedulers.applySchedulers()).
                subscribe(labelCategoryResponse -> onCategoriesLoaded(UploadLabelViewModel.this, (LabelCategoryResponse) labelCategoryResponse));

        return Unit.INSTANCE;
    }

    public final MutableLiveData<HttpResponse> getUploadResult() {
        return uploadResult;
    }

    /**
     * Shows a loading dialog, then sends the canvas JSON together with categoryId. The response or
     * error handlers below close the dialog.
     */
    public final void uploadLabel(LabelBoardEntity labelBoardEntity, long categoryId, Context context) {

        showDialog("上传中");

        LabelPublicResponse.LabelPublic labelPublic = new LabelPublicResponse.LabelPublic();
        labelPublic.setContent(labelBoardEntity.getJson());
        labelPublic.setCategoryId(categoryId);
        AppHolder.INSTANCE.publishLabel(labelPublic).compose(RxSchedulers.applySchedulers()).doOnNext(baseResponse -> onUploadResponse(UploadLabelViewModel.this, baseResponse)).doOnError(throwable -> onUploadError(UploadLabelViewModel.this, throwable)).subscribe(baseResponse -> { }, throwable -> { });
    }

    /**
     * Takes the records from the response data to fill categories.
     */
    private static void onCategoriesLoaded(UploadLabelViewModel this$0, LabelCategoryResponse response) {
        this$0.getCategories().setValue(response.getData().getRecords());
    }

    /**
     * Always closes the dialog and shows the server's message.
     */
    private static void onUploadResponse(UploadLabelViewModel this$0, BaseResponse response) {

        this$0.dismissDialog();

        ToastUtils.showText(response.getMsg());
        // Only a 200 code closes the screen, so any other code keeps it open for another try.
        if (response.getCode() == 200) {
            this$0.finish();
        }

    }

    /**
     * An error only closes the dialog; no message is shown.
     */
    private static void onUploadError(UploadLabelViewModel this$0, Throwable throwable) {
        this$0.dismissDialog();

    }
}
