/*
 * Loads the user's private labels from the API and turns each returned JSON content into a
 * LabelBoardEntity. Only entities with a supported preview URL are exposed as a bindable list.
 * fetchLabels starts the request; onLabelsFetched replaces or appends the list depending on fresh.
 * Success and error both fire loadingEvent, and tapping a row opens LabelEditActivity with that
 * entity.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.MutableLiveData;

import com.symenex.data.entity.LabelBoard;
import com.symenex.data.entity.db.LabelBoardEntity;
import com.symenex.data.entity.http.response.BaseResponse;
import com.symenex.data.entity.http.response.LabelPrivateResponse;
import com.symenex.gprinter.core.listener.ItemClickListener;
import com.symenex.print.ui.printer.LabelEditActivity;
import com.symenex.printer.BR;
import com.symenex.printer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.symenex.data.DataRepository;
import kotlin.text.Regex;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import xyz.mxlei.mvvmx.utils.RxUtils;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class RandomLabelViewModel extends BaseViewModel<BaseModel> {
	/**
	 * One listener instance is shared by every row through the item binding.
	 */
	private final ItemClickListener<LabelBoardEntity> itemClickListener = (view, entity) -> onLabelClick(view, entity);
	private final ObservableArrayList<LabelBoardEntity> items = new ObservableArrayList<>();
	private final ItemBinding<LabelBoardEntity> itemBinding;
	private final MutableLiveData<Void> loadingEvent;

	public RandomLabelViewModel(Application app) {
		super(app);
		this.itemBinding = ItemBinding.<LabelBoardEntity>of(BR.item, R.layout.list_item_random_label).bindExtra(BR.itemClickListener, itemClickListener);
		this.loadingEvent = new MutableLiveData<>();
	}

	private static void onLabelClick(View view, LabelBoardEntity label) {
		Context context = view.getContext();
		LabelEditActivity.Companion.start(context, label);
	}

	/**
	 * Default-argument bridge: when bit 0 of mask is set, fresh is treated as omitted and false is
	 * used (mask 1 → fetchLabels(false), mask 0 → fetchLabels(fresh)). marker is ignored.
	 */
	public static void fetchLabels$default(RandomLabelViewModel viewModel, boolean fresh, int mask, Object marker) {
		viewModel.fetchLabels((mask & 1) != 0 ? false : fresh);
	}

	@SuppressWarnings("unchecked")
	private static void onLabelsFetched(RandomLabelViewModel viewModel, boolean fresh, BaseResponse response) {
		// Fired before parsing, so observers learn the request ended even if the conversion below
		// throws.
		viewModel.loadingEvent.setValue(null);
		List<LabelPrivateResponse.LabelPrivate> data = (List<LabelPrivateResponse.LabelPrivate>) response.getData();
		if (data != null) {
			Pattern pattern = Pattern.compile("^((oss://)|(http://)|(https://)|(base64://)).*");
			Regex urlRegex = new Regex(pattern);
			List<LabelBoardEntity> entities = new ArrayList<>(data.size());
			for (LabelPrivateResponse.LabelPrivate labelPrivate : data) {
				// Content is kept both parsed and as raw JSON; id 0 and selected false are fixed
				// for every fetched entry.
				LabelBoard board = new Gson().fromJson(labelPrivate.getContent(), LabelBoard.class);
				LabelBoardEntity labelEntity = new LabelBoardEntity();
				labelEntity.setId(0);
				labelEntity.setJson(labelPrivate.getContent());
				labelEntity.setSelected(false);
				labelEntity.setUpdateTime(labelPrivate.getUpdateTime().getTime());
				labelEntity.setLabel(board);
				entities.add(labelEntity);
			}
			// keep only labels whose preview has a supported source
			List<LabelBoardEntity> filtered = new ArrayList<>();
			for (LabelBoardEntity labelEntity : entities) {
				LabelBoard label = labelEntity.getLabel();
				String previewUrl;
				if (label != null && (previewUrl = label.getPreviewUrl()) != null && urlRegex.matches(previewUrl)) {
					filtered.add(labelEntity);
				}
			}
			// Without fresh, the new labels are appended after the existing ones, duplicates
			// included.
			if (fresh) {
				viewModel.items.clear();
			}
			viewModel.items.addAll(filtered);
		}
	}

	private static void onFetchError(RandomLabelViewModel viewModel, Throwable error) {
		viewModel.loadingEvent.setValue(null);
	}

	public final ItemBinding<LabelBoardEntity> getItemBinding() {
		return itemBinding;
	}

	public final ObservableArrayList<LabelBoardEntity> getItems() {
		return items;
	}

	public final MutableLiveData<Void> getLoadingEvent() {
		return loadingEvent;
	}

	public final void fetchLabels(boolean fresh) {
		// Results are handled in doOnNext and doOnError; each lambda captures the fresh flag of
		// its own request. The error consumer keeps a handled error from the global Rx handler.
		DataRepository.INSTANCE.fetchPrivateLabels().compose(RxUtils.schedulersTransformer())
				.doOnNext(response -> onLabelsFetched(this, fresh, response))
				.doOnError(error -> onFetchError(this, error))
				.subscribe(response -> { }, error -> { });
	}
}
