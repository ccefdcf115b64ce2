package com.symenex.todo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lijianxun.library.adapter.MultiLevelAdapter;
import com.lijianxun.library.model.MultiLevel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity2 extends Activity implements View.OnClickListener {
    private static final String TAG = "ImageActivity";
    private RecyclerView recyclerView;
    private RecycleViewAdapter adapter;
    /**
     * RecycleViewAdapter holds this same list object. getBitmap appends to it and the menu
     * callback clears it, so the grid always shows its current contents after a notify.
     */
    private List<Icon> lists = new ArrayList<>();
    /**
     * Asset folders for the children of category 0, matched by index to R.array.icon_common. The
     * three arrays below do the same for categories 1 to 3.
     */
    private static final String[] commons = new String[]{"common/dry", "common/bleach", "common/common", "common/temperature", "common/wash", "common/iron"};
    private static final String[] trades = new String[]{"trade/web", "trade/packing", "trade/electric", "trade/chemistry", "trade/delivery", "trade/authentication", "trade/communication", "trade/bank"};
    private static final String[] warnings = new String[]{"warning/road", "warning/dangerous"};
    private static final String[] lifes = new String[]{"life/direction", "life/chinese_zodiac"};
    private String[] images;
    private AssetManager assetManager;
    private ListView menuListView;
    /**
     * The asset folder whose files fill the grid. It starts at the first common folder and is
     * replaced by the path of each tapped menu item.
     */
    private String PARENT_PATH = "common" + File.separator + "dry";
    public static final String KEY_ICON_URL = "icon_url";
    private ImageMenuAdapter menuAdapter;
    private List<StringModel> menuData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // initData must run first, because it fills menuData and lists, which initView hands to
        // the two adapters.
        initData();
        initView();
    }

    private void initData() {
        menuData = new ArrayList<>();
        // Only indexes 0 to 3 have cases. Any further entries in icon_category fall through the
        // switch and get no menu group.
        String[] category = getResources().getStringArray(R.array.icon_category);
        for (int i = 0; i < category.length; i++) {
            switch (i) {
                case 0: {
                    String[] children = getResources().getStringArray(R.array.icon_common);
                    StringModel parent = new StringModel(i, category[i]);
                    List<StringModel> childrenModels = new ArrayList<>();
                    for (int j = 0; j < children.length; j++) {
                        StringModel child = new StringModel(i, children[j]);
                        // j indexes commons, so icon_common must not have more entries than
                        // commons has or this throws ArrayIndexOutOfBoundsException.
                        child.setPath(commons[j]);
                        childrenModels.add(child);
                    }
                    parent.setChildren(childrenModels);
                    // Parent rows carry the marker path "no" instead of an asset folder.
                    parent.setPath("no");
                    menuData.add(parent);
                }
                break;
                case 1: {
                    String[] children = getResources().getStringArray(R.array.icon_trade);
                    StringModel parent = new StringModel(i, category[i]);
                    List<StringModel> childrenModels = new ArrayList<>();
                    for (int j = 0; j < children.length; j++) {
                        StringModel child = new StringModel(i, children[j]);
                        child.setPath(trades[j]);
                        childrenModels.add(child);
                    }
                    parent.setChildren(childrenModels);
                    parent.setPath("no");
                    menuData.add(parent);
                }
                break;
                case 2: {
                    String[] children = getResources().getStringArray(R.array.icon_warning);
                    StringModel parent = new StringModel(i, category[i]);
                    List<StringModel> childrenModels = new ArrayList<>();
                    for (int j = 0; j < children.length; j++) {
                        StringModel child = new StringModel(i, children[j]);
                        child.setPath(warnings[j]);
                        childrenModels.add(child);
                    }
                    parent.setChildren(childrenModels);
                    parent.setPath("no");
                    menuData.add(parent);
                }
                break;
                case 3: {
                    String[] children = getResources().getStringArray(R.array.icon_life);
                    StringModel parent = new StringModel(i, category[i]);
                    List<StringModel> childrenModels = new ArrayList<>();
                    for (int j = 0; j < children.length; j++) {
                        StringModel child = new StringModel(i, children[j]);
                        child.setPath(lifes[j]);
                        childrenModels.add(child);
                    }
                    parent.setChildren(childrenModels);
                    parent.setPath("no");
                    menuData.add(parent);
                }
                break;
            }
        }
        // Loads the starting folder so the grid has content on first display.
        getBitmap();
    }

    private void getBitmap() {
        try {
            assetManager = getAssets();
            images = assetManager.list(PARENT_PATH);
            for (int i = 0; i < images.length; i++) {
                String path = PARENT_PATH + File.separator + images[i];
                try {
                    // Opening and closing only checks that the file is readable. A failure is
                    // logged, but the icon is still added below.
                    assetManager.open(path).close();
                } catch (IOException e) {
                    Log.d(TAG, "无法打开文件 " + path);
                    e.printStackTrace();
                }
                Icon icon = new Icon();
                icon.setPath("file:///android_asset/" + path);
                lists.add(icon);
            }
        } catch (IOException e) {
            // If the folder cannot be listed, lists is left as it was.
            Log.d(TAG, "文件路径不正确 " + PARENT_PATH);
            e.printStackTrace();
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_icons);
        menuListView = findViewById(R.id.list);
        adapter = new RecycleViewAdapter(this, lists);
        adapter.setOnItemClickListener(new RecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                String path = lists.get(position).getPath();
                // Only asset URLs are put in the result. Otherwise the intent still goes back with
                // RESULT_OK but without the KEY_ICON_URL extra.
                if (path != null && path.startsWith("file:///android_asset/")) {
                    intent.putExtra(KEY_ICON_URL, path);
                    Log.d(TAG, "KEY_ICON_URL = " + path);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Four columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Passes isHavePadding true, isAllExpand false and maxGroupLevel 2 to the library adapter.
        menuAdapter = new ImageMenuAdapter(this, true, false, 2, new MultiLevelAdapter.OnMultiLevelAdapterListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, MultiLevel item, MultiLevel level) {
                StringModel stringModel = (StringModel) item;
                Log.d(ImageActivity2.class.getSimpleName(), stringModel.getContent() + "\t" + stringModel.getPath());
                // Clearing before getBitmap makes the grid replace its contents instead of
                // appending, and notifyDataSetChanged then redraws from the shared list.
                lists.clear();
                PARENT_PATH = stringModel.getPath();
                getBitmap();
                adapter.notifyDataSetChanged();
            }
        });
        menuAdapter.setList(menuData);
        menuListView.setAdapter(menuAdapter);
        // The menu adapter itself receives the ListView's item clicks.
        menuListView.setOnItemClickListener(menuAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
