/*
 * Screen that lets the user pick up to maxCount images from the device, or take a new photo.
 * onCreate binds views, reads the limit, sets up the shared ImageLoader and starts ImageLoadTask
 * on a background thread behind a loading dialog. PhotoSelectorHandler then builds the grid and
 * album adapters on the main thread. The package's listener classes read and change this
 * activity's package-private fields directly: the title switches between grid and album list, an
 * album row refills the grid, grid taps select images or launch the camera, and OK returns the
 * selection. selectedPaths is the one selection list that all of them share.
 */
package com.dordero.android.client.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dordero.android.client.R;
import com.dordero.android.client.ui.LoadingDialog;
import com.dordero.android.client.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PhotoSelectorActivity extends Activity {

    /**
     * 最大图片数
     */
    public static final String EXTRA_MAX_COUNT = "max_count";
    /**
     * 返回图片数据
     */
    public static final String EXTRA_PIC_PATHS = "pic_paths";
    static final String TAG = PhotoSelectorActivity.class.getSimpleName();

    /**
     * ImageLoadTask sends the literals 1 and 2 and PhotoSelectorHandler matches them, so these
     * values must stay in step with both.
     */
    private final int MSG_LOAD_DONE = 1;// Message loading pictures Successful
    private final int MSG_LOAD_FAILED = 2;// Message loading pictures fails
    /**
     * Replaced in initData by the intent extra, defaulting to 1. It caps both image selection and
     * camera launches.
     */
    int maxCount = 1;
    GridView imageGrid;// Showing photo Gridview
    ListView albumList;// Showing photo list of albums
    /**
     * Keyed by each image's absolute parent folder path. It is filled on the loader thread and
     * only read by the adapters after message 1 arrives.
     */
    HashMap<String, ArrayList<String>> albumPaths = new HashMap<>();// List of albums
    ArrayList<String> allImagePaths;// Paths of all images, at most 281
    ImageGridAdapter gridAdapter;// Adapter displayed pictures
    AlbumListAdapter albumAdapter;// Photo list adapter
    /**
     * Holds file paths in tap order. It is cleared whenever an album is chosen and handed to the
     * result as it is.
     */
    ArrayList<String> selectedPaths = null;// Selected pictures
    private TextView okButton;
    private ImageView backButton;
    private TextView titleView;
    private LoadingDialog loadingDialog;
    /**
     * Set just before the camera is launched, then overwritten from PickPhotoUtil when the camera
     * result comes back.
     */
    public String currentPhotoPath = "";
    private Context context;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    // First element 0: the grid starts with a take-photo cell
    ArrayList<Integer> pickMode = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoselector);
        context = PhotoSelectorActivity.this;

        // Views are bound first because initData writes to the OK button. Listeners are attached
        // last, while the loader may still be running and before any adapter exists.
        bindViews();

        initData();

        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyed is set before teardown so the loader thread leaves its cursor loop and skips
        // posting the done message.
        destroyed = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Pending image loads are stopped before the views and adapters they draw into are
        // released.
        imageLoader.stop();
        imageGrid.removeAllViewsInLayout();
        albumList.removeAllViewsInLayout();
        gridAdapter = null;
        albumAdapter = null;
        imageLoader = null;
        imageGrid = null;
        albumList = null;
    }

    private void bindViews() {
        imageGrid = (GridView) findViewById(R.id.gv_ps);
        okButton = (TextView) findViewById(R.id.tv_ps_oktotal);
        backButton = (ImageView) findViewById(R.id.iv_ps_header_back);
        titleView = (TextView) findViewById(R.id.tv_ps_header_title);
        albumList = (ListView) findViewById(R.id.lv_photoselector_albums);
    }

    private void initData() {
        // getInt falls back to 1 when the caller did not supply a maximum.
        maxCount = getIntent().getExtras().getInt(EXTRA_MAX_COUNT, 1);
        // pickMode gets its single element 0 here, before any adapter or listener calls
        // pickMode.get(0), so the grid starts with the take-photo cell.
        pickMode.add(0);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true).build();
        // The shared ImageLoader caches in memory and on disk, names disk files by an MD5 hash,
        // and caps its memory cache at 2 * 1024 * 1024 = 2,097,152 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSize(2 * 1024 * 1024).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        //设置图片显示相关属性
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).showImageOnLoading(R.drawable.ic_no_photo)
                .showImageForEmptyUri(R.drawable.ic_no_photo)
                .showImageOnFail(R.drawable.ic_no_photo).build();
        // The initial capacity matches the 281-path limit that ImageLoadTask applies to this list.
        allImagePaths = new ArrayList<>(281);
        selectedPaths = new ArrayList<>();
        okButton.setText(getString(R.string.text_photo_selector_ok));
        // Loading starts last, so every field the loader thread touches already exists.
        loadImages();
    }

    private void bindListeners() {
        titleView.setOnClickListener(new TitleClickListener(this));
        okButton.setOnClickListener(new ConfirmClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        imageGrid.setOnItemClickListener(new GridItemClickListener(this));
        albumList.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    /**
     * 返回所选图片数据
     */
    final void returnResult() {
        // Returns the selectedPaths list itself under EXTRA_PIC_PATHS with RESULT_OK. If nothing
        // was picked, the list is empty.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_PIC_PATHS, selectedPaths);
        intent.putExtras(bundle);
        PhotoSelectorActivity.this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled camera leaves the screen open with its
        // selection intact.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 201 reads the path PickPhotoUtil stored before the camera launch. The
                // returned list holds only this new photo, not earlier picks, and the screen
                // closes at once.
                case 201:
                    PickPhotoUtil.getInstance();
                    currentPhotoPath = PickPhotoUtil.imagePath;
                    selectedPaths.add(currentPhotoPath);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(currentPhotoPath);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(EXTRA_PIC_PATHS, list);
                    intent.putExtras(bundle);
                    PhotoSelectorActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void loadImages() {
        final String status = Environment.getExternalStorageState();
        // If external storage isn't mounted, only a toast is shown. No dialog, loader or adapters
        // are created, so the grid and album list stay empty.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getString(R.string.text_photo_selector_sdcard_unmounted), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the thread starts, and the handler hides it on either the
        // done or the failed message.
        showLoading();
        new Thread(new ImageLoadTask(this)).start();
    }

    /**
     * 刷新OK按钮
     */
    final void updateOkButton() {
        // With 2 paths selected and maxCount 9, the button reads the OK text followed by "(2/9)".
        okButton.setText(getString(R.string.text_ok) + "(" + selectedPaths.size() + "/" + maxCount + ")");
    }

    /**
     * Volatile because onDestroy writes it on the main thread while ImageLoadTask reads it on its
     * own thread.
     */
    volatile boolean destroyed = false;
    /**
     * Created while the activity is constructed on the main thread, so messages posted by the
     * loader thread are handled on the main thread.
     */
    Handler messageHandler = new PhotoSelectorHandler(this);

    /**
     * 显示正在加载对话框
     */
    public void showLoading() {
        // The dialog is created once and reused, and each call resets its message and flags.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
        }
        loadingDialog.setMessage(getString(R.string.text_loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        // The dialog is not cancelable, so it stays up until hideLoading or onDestroy dismisses
        // it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogKeyListener(this));
        // Any exception from show() is swallowed, so the image load goes on even if the dialog
        // cannot appear.
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏正在加载对话框
     */
    public void hideLoading() {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 文件夹相册显示适配器
     */
    class AlbumListAdapter extends BaseAdapter {

        private String[] folderNames;
        private HashMap<String, ArrayList<String>> albumsMap;
        private Set<String> folderKeys;

        /**
         * folderNames takes the key order at construction. The handler builds this adapter only
         * after loading ends, so the order covers every folder found.
         */
        public AlbumListAdapter(HashMap<String, ArrayList<String>> albumMap) {
            this.albumsMap = albumMap;
            this.folderKeys = albumMap.keySet();
            this.folderNames = folderKeys.toArray(new String[10]);
        }

        @Override
        public int getCount() {
            // One extra row at position 0 stands for "all images", so 4 folders give 5 rows.
            return albumsMap == null ? 0 : (albumsMap.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return getFolderName(position);
        }

        public String getFolderName(int position) {
            // Rows from 1 upward map to folder names one place earlier, so position 1 gives
            // folderNames[0].
            return folderNames[position - 1];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AlbumViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_ps_albums, null);
                viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_ps_albums);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_ps_albums_title);
                viewHolder.count = (TextView) convertView.findViewById(R.id.tv_ps_albums_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AlbumViewHolder) convertView.getTag();
            }
            // Row 0 summarises allImagePaths: its count gets the suffix 张, and its cover is the
            // first path when the list is not empty.
            if (position == 0) {
                viewHolder.title.setText(getResources().getText(R.string.string_photo_all));
                viewHolder.count.setText(allImagePaths.size() + "张");
                if (!allImagePaths.isEmpty()) {
                    imageLoader.displayImage(new File(allImagePaths.get(0)).toURI().toString(), viewHolder.cover);
                }
            } else {
                // The key is looked up again from the live key set. While the map is unchanged,
                // HashMap keeps the same iteration order as folderNames.
                String key = albumPaths.keySet().toArray(new String[10])[position - 1];
                // The title keeps the leading slash, so "/storage/emulated/0/DCIM" shows as
                // "/DCIM".
                String folderName = key.substring(key.lastIndexOf("/"));
                viewHolder.title.setText(folderName);
                viewHolder.count.setText(albumPaths.get(key).size() + "张");
                // The album's first path serves as its cover.
                String path = albumPaths.get(key).get(0);
                imageLoader.displayImage(Uri.fromFile(new File(path)).toString(), viewHolder.cover);
            }
            return convertView;
        }

        private class AlbumViewHolder {
            public ImageView cover;
            public TextView title;
            public TextView count;
        }
    }

    /**
     * 相册图片显示适配器
     */
    class ImageGridAdapter extends BaseAdapter {
        final int TYPE_COUNT = 2;
        final int TYPE_TAKE_PHOTO = 0;
        final int TYPE_IMAGE = 1;
        final PhotoSelectorActivity activity = PhotoSelectorActivity.this;
        private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
        private ArrayList<String> paths = new ArrayList<>();
        LayoutInflater inflater;

        public ImageGridAdapter() {
            inflater = LayoutInflater.from(PhotoSelectorActivity.this);
        }

        /**
         * A null argument is ignored and the previous contents stay. The paths are copied into
         * this adapter's own list, so later changes to the source list don't alter the grid.
         */
        public void setData(ArrayList<String> paths) {
            if (paths != null) {
                this.paths.clear();
                this.paths.addAll(paths);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {

            // One extra cell is always counted for the take-photo slot, so 10 paths give 11 cells.
            return paths == null ? 0 : paths.size() + 1;
        }

        public int getDataCount() {
            return paths == null ? 0 : paths.size();
        }

        public String getPath(int position) {
            String path = "";
            // In pick mode 0, positions are shifted by one for the camera cell, so position 1
            // gives paths[0].
            if (pickMode.get(0) == 0) {
                path = paths.get(position - 1);
            } else {
                Log.e(TAG, "position====" + position + ",path=" + paths.get(position));
                path = paths.get(position);
            }
            return path;
        }

        @Override
        public Object getItem(int position) {
            return getPath(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        //In pick mode 0 the first cell takes a photo, all others show images
        @Override
        public int getItemViewType(int position) {
            if (pickMode.get(0) == 0) {

                return position == 0 ? TYPE_TAKE_PHOTO : TYPE_IMAGE;
            } else {

                return TYPE_IMAGE;
            }

        }

        //Two types of view in pick mode 0, otherwise one
        @Override
        public int getViewTypeCount() {
            // Declaring two view types makes the grid recycle take-photo and image cells
            // separately, so each recycled view's tag holds the holder type created for it.
            return pickMode.get(0) == 0 ? TYPE_COUNT : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            ImageViewHolder holder = null;
            if (convertView == null) {
                // In pick mode 0 the first cell is always the camera
                switch (viewType) {
                    case TYPE_IMAGE:
                        convertView = inflater.inflate(R.layout.item_ps_grid_item, null);
                        // Density is multiplied before each cut to pixels. Example: a 1080 px
                        // screen at density 3 gives 48 px of margin, then (1080 - 48) / 3 = 344,
                        // then 344 - 15 = 329 px per side.
                        float size = convertView.getContext().getResources().getDisplayMetrics().density;
                        int width = (int) (2 * size * 8);
                        int gridWidth = (new CommonUtils().getScreenWidth(convertView.getContext()) - width) / 3;
                        gridWidth = gridWidth - (int) (5 * size);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gridWidth, gridWidth);
                        holder = new ImageViewHolder();
                        holder.image = (ImageView) convertView.findViewById(R.id.grid_image);
                        holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_grid_cb);
                        holder.image.setLayoutParams(layoutParams);
                        convertView.setTag(holder);
                        break;
                    // The take-photo cell gets the same square size on its layout, so it lines up
                    // with the image cells.
                    case TYPE_TAKE_PHOTO:
                        TakePhotoViewHolder photoViewHolder = new TakePhotoViewHolder();
                        convertView = inflater.inflate(R.layout.item_ps_take_photo, null);
                        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.grid_item_layout);
                        size = convertView.getContext().getResources().getDisplayMetrics().density;
                        width = (int) (2 * size * 8);
                        gridWidth = (new CommonUtils().getScreenWidth(convertView.getContext()) - width) / 3;
                        gridWidth = gridWidth - (int) (5 * size);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridWidth, gridWidth);
                        layout.setLayoutParams(params);
                        convertView.setTag(photoViewHolder);
                        break;
                }
            } else {
                switch (viewType) {
                    case TYPE_IMAGE:
                        holder = (ImageViewHolder) convertView.getTag();
                        break;
                    case TYPE_TAKE_PHOTO:
                        TakePhotoViewHolder tag = (TakePhotoViewHolder) convertView.getTag();
                        break;
                }
            }
            if (viewType == TYPE_IMAGE) {
                imageLoader.displayImage("file://" + getPath(position), holder.image, displayOptions);
                // A new listener is attached on every bind, so a recycled cell's click uses its
                // current position.
                holder.image.setOnClickListener(new ImageSelectListener(this, position));
                // The check mark is recomputed from selectedPaths on every bind, since a recycled
                // cell still shows the previous image's state.
                if (selectedPaths.contains(getPath(position))) {
                    holder.checkBox.setImageResource(R.drawable.ic_ps_selected);
                } else {
                    holder.checkBox.setImageResource(R.drawable.ic_ps_unselected);
                }
            }
            return convertView;
        }

        class ImageViewHolder {
            public ImageView image;
            public ImageView checkBox;
        }

        class TakePhotoViewHolder {

        }
    }
}
