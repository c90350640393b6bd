/*
 * Shows the progress and the result of an image save, then offers zoom, edit, share, finish or
 * continue editing. The host drives it through SaveCallback: onProgress updates the ring and
 * percent text, and onSaveComplete checks the saved file and either previews it with Glide or
 * discards it through discardTempFile. onClick routes taps by view id, and the continue path opens
 * the picker, whose result onActivityResult passes on to the editor. onViewCreated loads a native
 * ad into adFrame, which onDestroyView destroys.
 */
package com.fenvaro.lib.photos.editor.view;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.fenvaro.lib.photos.editor.activity.ZoomImageActivity;
import com.fenvaro.camera17.widget.CircleProgressBar;
import com.fenvaro.promotion.ads.helper.AdsHelper;

import java.io.File;
import java.util.ArrayList;

import adcallback.AdLoadCallback;
import adcallback.AdLoadCallbackDefaults;

import admodel.LoadedAd;

import app.editor.R;

import editor.callback.EditorHost;
import editor.callback.SaveCallback;
import editor.callback.SaveListener;

import util.DisplayUtils;

import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;

public class SaveFragment extends Fragment implements SaveCallback, View.OnClickListener {
    private final static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private AppCompatImageView imageView;
    private CircleProgressBar progressBar;
    private TextView progressText;
    /**
     * Set only in onSaveComplete and null before it. The share branch checks for null, but the
     * edit, zoom and image-tap branches use it as is.
     */
    private Uri savedUri;
    private AppCompatImageView editButton;
    private AppCompatImageView shareButton;
    private EditorHost editorCallback;
    private AppCompatRadioButton singleRadio;
    private AppCompatRadioButton multiRadio;
    private String title;
    private int saveType;
    private String editorType;
    private boolean isDomestic;
    /**
     * Stays -1 when the argument is missing, and is passed unchanged to the editor in
     * onActivityResult.
     */
    private int categoryFunctionType = -1;
    private ActivityOptions transitionOptions;
    private ConstraintLayout toolbarLayout;

    private LinearLayout contentLayout;
    private LinearLayout previewLayout;
    private AppCompatImageView zoomButton;
    private AppCompatImageView placeholderImage;
    private LinearLayoutCompat adLayout;
    private LinearLayoutCompat adContainer;
    private EditorHost.ThemeStyle theme= EditorHost.ThemeStyle.DEFAULT;
    private int primaryColor=Color.BLACK;
    private int secondaryColor=Color.WHITE;
    /**
     * Set true by discardTempFile and false when onSaveComplete starts handling a result, and
     * while true, image taps do not open the zoom screen.
     */
    private boolean loading=false;


    /**
     * Returns true when at least one of the two permissions is granted. When both are denied, it
     * opens this app's system settings page as a side effect and returns false.
     */
    private boolean hasStoragePermission() {
        int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int check2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only sends the user to the app settings when both permissions are denied
        if (check != PackageManager.PERMISSION_GRANTED && check2 != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            return false;
        }
        return true;
    }


    /**
     * Replaces the preview with the no-thumbnail image and sets loading so image taps are ignored.
     * With a file and permission, it deletes both the file and its content entry at savedUri,
     * shows the save-error toast, and asks the media scanner to rescan the path. With a null file,
     * only the placeholder is shown.
     */
    private void discardTempFile(int size, File file) {
        loading=true;
        Glide.with(getActivity()).load(R.drawable.ic_no_thumbnail).override(size,size).centerCrop().into(imageView);
        if (file!=null){
            if ( hasStoragePermission()) {
                try {
                    file.delete();
                    if (requireContext()!=null&&requireContext().getContentResolver()!=null){
                        // savedUri has already been assigned by onSaveComplete before this method
                        // is reached.
                        getActivity().getContentResolver().delete(savedUri,null,null);
                    }
                } catch (SecurityException securityException) {
                    // A SecurityException from either delete is shown as a toast, and the error
                    // toast and rescan still follow.
                    Toast.makeText(getActivity(), securityException.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.e_save_error), Toast.LENGTH_SHORT).show();
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {


                            }
                        });
            }
        }
    }

    /**
     * The ad callback can fire after the fragment is detached, so it checks getActivity again
     * before touching views.
     */
    private void loadAd() {
        if (getActivity() == null) {
            return;
        }
        // Keeps 340 dp plus the toolbar height for other content, and if the space left in
        // contentLayout is smaller than the ad container, shrinks the container to that space. For
        // example, with content 2000 px, toolbar 150 px and 340 dp = 1020 px, the space left is
        // 830 px, so a 900 px ad container becomes 830 px.
        int maxHeight=   DisplayUtils.dp2px(getActivity(), 340.0f);
        AdsHelper.getInstance(requireActivity().getApplication()).loadNativeAd(requireActivity(), adFrame, "", 1, false, new AdLoadCallback() {

            public void onNativeAdLoaded(LoadedAd nativeAd) {
                if (getActivity() != null && nativeAd != null) {
                    adLayout.setVisibility(View.VISIBLE);
                    int contentHeight=contentLayout.getHeight();
                    int toolBarHeight= toolbarLayout.getHeight();
                    int otherHeight= maxHeight+ toolBarHeight;
                    int imageHeight = contentHeight - otherHeight;
                    int adHeight=adContainer.getHeight();
                    Log.e("SaveFragment","loadAd ="+adHeight);
                    if (imageHeight<adHeight) {
                        setViewHeight(adContainer, imageHeight);
                    }
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public boolean isEnabled() {
                return AdLoadCallbackDefaults.isEnabled(this);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded(Object event) {
                // The generic load event is cast to LoadedAd and handled by the same sizing logic.
                onNativeAdLoaded((LoadedAd) event);
            }

            @Override
            public void onAdFailed(String message) {
            }
        });

    }


    /**
     * Found in onViewCreated and set to null in onDestroyView after the ad in it is destroyed.
     */
    private FrameLayout adFrame;


    /**
     * These keys must match the ones onCreate reads, and onCreate falls back to 0, false, null and
     * -1 for missing keys.
     */
    public static SaveFragment newInstance(int type, boolean isDomestic, String editorType,int categoryFunctionType) {
        SaveFragment fragment = new SaveFragment();
        Bundle args = new Bundle();
        args.putInt("save_type", type);
        args.putBoolean("key_is_domestic", isDomestic);
        args.putString("key_editor_type", editorType);
        args.putInt("keyCategoryFunctionType",categoryFunctionType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the picker with request code 1 and this fragment as caller, so the pick comes back to
     * onActivityResult. It does nothing if the manager, the picker or the activity is missing.
     */
    private void reopenEditor(){
        PickerManager pickerManager=StickerManager.getPickerManager();
        if (pickerManager!=null){
            ImagePicker picker=pickerManager.getImagePicker();
            if (picker!=null){
                if (getActivity()!=null){
                    picker.startPicker(SaveFragment.this,savedUri,
                            1,
                            editorType);
                }
            }
        }
    }

    private void setViewHeight(View view, int height){
        // The cast needs the view's parent to be a LinearLayout, since its layout params must be
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height=height;
        view.setLayoutParams(params);
    }

    private void loadPreview(int size){
        // Shows a loading image, then a version at 0.2 of the full size, then the square
        // center-cropped image, falling back to the no-thumbnail image on error.
        Glide.with(getActivity())
                .load(savedUri)
                .error(R.drawable.ic_no_thumbnail)
                .placeholder(R.drawable.ic_load_thumbnail)
                .override(size, size)
                .centerCrop()
                .thumbnail(0.2f)
                .into(imageView);
    }

    @Override
    public void onProgress(int progress) {
        // progressText is null until onViewCreated, and progress reported earlier is dropped.
        if (progressText != null) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(progress + "%");
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onSaveComplete(Uri uri) {
        // Results arriving before the view exists or after the fragment is detached are ignored.
        if (progressText != null && getActivity()!=null) {
            previewLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.GONE);
            savedUri = uri;
            if (getActivity()!=null){
                loading=false;
                int size = DisplayUtils.dp2px(getActivity(),300.0f);
                // An empty path leaves file null, which always leads to discardTempFile.
                String savePath= DisplayUtils.getPathFromUri(getActivity(),savedUri);
                File file=null;
                if (!TextUtils.isEmpty(savePath)){
                    file=new File(savePath);
                }
                // Above Android Q the file must exist and pass DisplayUtils.isValidImagePath,
                // while on Q and below it must exist and be non-empty. For example, a 0-byte file
                // on Q is discarded.
                if (Build.VERSION.SDK_INT >Build.VERSION_CODES.Q){
                    if (file!=null&&file.exists()&& DisplayUtils.isValidImagePath(savePath)){
                        loadPreview(size);
                    }else{
                        discardTempFile(size,file);
                    }
                }else {
                    if (file!=null&&file.exists()&&file.length()>0){
                        loadPreview(size);
                    }else{
                        discardTempFile(size,file);
                    }
                }
            }
            // The image is made visible in both outcomes, and the transition options are rebuilt
            // with it as the shared "zoomImage" element.
            imageView.setVisibility(View.VISIBLE);
            transitionOptions = ActivityOptions.makeSceneTransitionAnimation(
                    getActivity(), imageView, "zoomImage"
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Code 1 is used both by reopenEditor's picker and by the ZoomImageActivity start in
            // onClick, so either result carrying "key-select-uris" takes this path.
            if (requestCode==1){
                PickerManager pickerManager= StickerManager.getPickerManager();
                if (pickerManager!=null){
                    ImagePicker picker=pickerManager.getImagePicker();
                    if (picker!=null){
                        FragmentActivity activity= getActivity();
                        if (activity!=null) {
                            ArrayList<Uri> uris =data.getParcelableArrayListExtra("key-select-uris");
                            if (uris!=null) {
                                // An empty or missing selection starts nothing, and the editor is
                                // started with the same editorType and categoryFunctionType this
                                // fragment was created with.
                                if (!uris.isEmpty())picker.startEditor(activity,uris,
                                        1,
                                        editorType,categoryFunctionType);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Edit and zoom both hand savedUri to the host, which may be null before a save completes.
        if (id == R.id.save_edit || id == R.id.save_zoom) {
            if (editorCallback!=null)editorCallback.editImage(savedUri);
        }else if (id==R.id.save_image){
            // Zoom is refused while the placeholder from a failed save is shown, and it needs
            // savedUri to be set because toString is called on it.
            if (!loading) {
                transitionOptions = ActivityOptions.makeSceneTransitionAnimation(
                        getActivity(), imageView, "zoomImage"
                );
                Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
                intent.putExtra("savePath", savedUri.toString());
                intent.putExtra("key_style_type", theme.toString());
                startActivityForResult(intent, 1, transitionOptions.toBundle());
            }
        }else if (id == R.id.save_share) {
            Context context = getContext();
            if (context != null&&savedUri!=null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                // Sharing happens only when the resolver reports a MIME type for savedUri,
                // otherwise the tap does nothing.
                String imageType = context.getContentResolver().getType(savedUri);
                if (imageType!=null) {
                    shareIntent.setType(imageType);
                    startActivity(
                            Intent.createChooser(shareIntent, context.getString(R.string.e_share)));
                }
            }
        } else if (id == R.id.save_single) {
            // Finish only notifies the listener, while continue notifies it and then reopens the
            // picker.
            if (saveListener != null) saveListener.onComplete();
        } else if (id == R.id.save_multi) {
            if (saveListener != null)saveListener.onContinueEdit();
            reopenEditor();

        }
    }

    /**
     * Taken from the host in onCreate and stays null when the activity is not an EditorHost.
     */
    private SaveListener saveListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof EditorHost) {
            editorCallback =((EditorHost) activity);
        }
        if (editorCallback!=null){
            saveListener= editorCallback.getSaveListener();
        }
        Bundle args = getArguments();
        if (args != null) {
            saveType = args.getInt("save_type", 0);
            isDomestic = args.getBoolean("key_is_domestic");
            editorType = args.getString("key_editor_type");
            categoryFunctionType=args.getInt("keyCategoryFunctionType",-1);
        }
        // activity is dereferenced here without a null check, so this expects the fragment to be
        // attached when onCreate runs.
        title = activity.getString(R.string.e_save);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_fragment_save, container, false);
        // Taps on the root also reach onClick, which acts only on the ids it checks.
        view.setOnClickListener(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad is destroyed while adFrame still refers to its frame, and only afterwards is the
        // frame emptied and released.
        if (getActivity() != null) {
            AdsHelper.getInstance(getActivity().getApplication()).destroyNativeAd(adFrame);
        }
        if (adFrame != null) {
            adFrame.removeAllViews();
            adFrame = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressText = view.findViewById(R.id.save_progress_text);
        progressBar = view.findViewById(R.id.save_progress_bar);
        imageView = view.findViewById(R.id.save_image);
        progressText.setText("0%");
        progressBar.setMax(100);
        editButton = view.findViewById(R.id.save_edit);
        editButton.setOnClickListener(this);
        adFrame = view.findViewById(R.id.save_ad_frame);
        imageView.setOnClickListener(this);
        contentLayout= (LinearLayout) view.findViewById(R.id.save_content);
        singleRadio =  view.findViewById(R.id.save_single);
        singleRadio.setOnClickListener(this);
        shareButton =  view.findViewById(R.id.save_share);
        shareButton.setOnClickListener(this);
        previewLayout= (LinearLayout) view.findViewById(R.id.save_preview);
        zoomButton=view.findViewById(R.id.save_zoom);
        zoomButton.setOnClickListener(this);
        adLayout=view.findViewById(R.id.save_ad_layout);
        toolbarLayout= (ConstraintLayout) view.findViewById(R.id.save_toolbar);
        adContainer=view.findViewById(R.id.save_ad_container);
        placeholderImage=view.findViewById(R.id.save_placeholder);
        multiRadio =  view.findViewById(R.id.save_multi);
        multiRadio.setOnClickListener(this);
        if (editorCallback!=null){
            theme= editorCallback.getThemeStyle();
        }
        // Only WHITE loads the resource colors, while other non-DEFAULT themes tint with the black
        // and white defaults.
        if (theme== EditorHost.ThemeStyle.WHITE){
            primaryColor=getResources().getColor(R.color.mh_primary_default_color);
            secondaryColor=getResources().getColor(R.color.mh_background_secondary_default_color);
        }

        // Any other editorType, including null from missing arguments, gets the alternate label on
        // the continue button.
        if (!"single".equals(editorType)) {
            multiRadio.setText(R.string.editor_and_edit);
        }
        if (theme!=EditorHost.ThemeStyle.DEFAULT){
            editButton.setColorFilter(primaryColor);
            shareButton.setColorFilter(primaryColor);
            zoomButton.setColorFilter(primaryColor);
            contentLayout.setBackgroundColor(secondaryColor);
            progressBar.setPaintColor(getResources().getColor(R.color.mh_progress_default_color));
            progressBar.setDefaultColor(primaryColor);
            singleRadio.setBackgroundResource(R.drawable.dw_radiobutton_checkbox_button_checked_selector);
            singleRadio.setTextColor(secondaryColor);
            Drawable okDrawable = requireContext().getResources().getDrawable(R.drawable.ic_complete_checkbox);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its minimum size first or it would not be drawn.
            okDrawable.setBounds(0, 0, okDrawable.getMinimumWidth(), okDrawable.getMinimumHeight());
            singleRadio.setCompoundDrawables(okDrawable, null, null, null);

        }
        // Runs last because the ad callback reads adFrame, adLayout, contentLayout, toolbarLayout
        // and adContainer, all found above.
        loadAd();
    }

    public Uri getSavedUri() {
        return savedUri;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
