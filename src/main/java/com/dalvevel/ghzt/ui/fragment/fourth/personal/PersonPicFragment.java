/*
 * Lets the user pick a new profile picture and upload it. Tapping the portrait opens a dialog
 * offering the gallery or the camera, and the camera first passes a runtime permission check. Both
 * open a PictureSelector with single selection, compression and a 1:1 crop. When a PictureEvent
 * arrives over the EventBus, its file path is stored and previewed. The title bar's right action
 * then uploads that file as multipart form data and posts an UploadImgEvent carrying the path
 * string returned by the server; until a picture has been received, that action only shows a
 * toast.
 */
package com.dalvevel.ghzt.ui.fragment.fourth.personal;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseBackFragment;
import com.dalvevel.ghzt.event.PictureEvent;
import com.dalvevel.ghzt.event.UploadImgEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.ImageUtil;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.dalvevel.ghzt.view.dialog.BottomMessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonPicFragment extends BaseBackFragment {
    private static final String TAG = "PersonPicFragment";

    public static PersonPicFragment newInstance() {
        Bundle args = new Bundle();
        PersonPicFragment fragment = new PersonPicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_person_pic;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    /**
     * Local file path of the picked image; it is empty until setPicture runs and is checked before
     * any upload.
     */
    private String path;

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so PictureEvents are received from
        // initData until the fragment is destroyed, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        title.setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading needs a picked file; without one, only a prompt toast is shown.
                if (!TextUtils.isEmpty(path)) {
                    uploadPic();
                } else {
                    ToastUtils.showShort("请先选择图片");
                }
            }
        });
        // Shows the current user photo as a circle until a new picture is picked.
        ImageUtil.loadCircleImagView(getContext(), UserController.getInstance().getPhoto(), ivPortrait);
    }

    @OnClick(R.id.iv_portrait)
    public void onViewClicked() {
        // Option 1 opens the gallery directly; option 2 goes through the camera permission check
        // first.
        new BottomMessageDialog(getContext())
                .option1("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openGallery();
                    }
                })
                .option2("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkPermission();
                    }
                })
                .negative("取消")
                .show();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openGallery() {
        // Single-image pick with compression and a free-style crop starting at a 1:1 ratio, at
        // crop quality 70; 188 is the request code handed to forResult.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .compress(true)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .cropCompressQuality(70)
                .forResult(188);
    }

    /**
     * No thread mode is given, so greenrobot EventBus calls this on the posting thread, and the
     * image view is set there.
     */
    @Subscribe
    public void setPicture(PictureEvent event) {
        if (event != null) {
            // The whole file is decoded into a bitmap with default options, and path is stored
            // alongside, so the upload sends the same file that is shown.
            Bitmap bitmap = BitmapFactory.decodeFile(event.picPath);
            path = event.picPath;
            ivPortrait.setImageBitmap(bitmap);
        }
    }

    private void uploadPic() {
        File mFile = new File(path);
        // Takes the text after the last dot as the image subtype, so photo.png gives image/png;
        // for a name without a dot, lastIndexOf returns -1 and the whole name is used.
        String prefix = mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/" + prefix), mFile);
        try {
            // Only computes the file length for the log; an IOException here is printed and does
            // not stop the upload.
            long l = requestFile.contentLength();
            Log.e(TAG, "upLoadFile size: " + l);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sends the file under the form field "file" with its own file name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", mFile.getName(), requestFile);
        ClientModule.getApiService().uploadImg(body)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The response body is treated as the uploaded image path, and this local
                        // variable shadows the path field; any non-empty string counts as success
                        // and is broadcast as an UploadImgEvent.
                        String path = response.body();
                        if (!TextUtils.isEmpty(path)) {
                            ToastUtils.showShort("上传成功");
                            EventBus.getDefault().post(new UploadImgEvent(path));
                        } else {
                            ToastUtils.showShort("上传失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // Network failures get the same failure toast as an empty response.
                        ToastUtils.showShort("上传失败");
                    }
                });

    }

    private void openCamera() {
        // Same selector options as openGallery but starts the camera; it is reached only once
        // CAMERA is granted.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .compress(true)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .cropCompressQuality(70)
                .forResult(188);
    }

    private void checkPermission() {
        int hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's own requestPermissions, so the answer comes back to
            // onRequestPermissionsResult below with request code 3.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, matching the single permission requested; a
        // denial opens nothing and shows nothing.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
