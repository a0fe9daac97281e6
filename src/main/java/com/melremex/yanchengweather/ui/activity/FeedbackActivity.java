/*
 * Collects a written description and one picture and uploads both as a multipart form. Picture
 * paths are kept in pathResult and shown through ImageAdapter. Tapping the slot after the last
 * picture opens a sheet to take a photo or pick one from the gallery, and tapping an existing
 * picture opens a preview. A camera photo is written to a dated file in the images cache folder
 * and added in onActivityResult once the camera returns. Gallery picks come back from Matisse as
 * paths. The right-hand title text calls submitData, which checks the input before uploadPicture
 * sends it and closes the screen on success.
 */
package com.melremex.yanchengweather.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.StringUtils;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.httpservice.URL;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.constants.Constants;
import com.melremex.yanchengweather.data.info.UserInfo;
import com.melremex.yanchengweather.httpservice.HttpService;
import com.melremex.yanchengweather.httpservice.net.UploadCallBack;
import com.melremex.yanchengweather.ui.adapter.ImageAdapter;
import com.melremex.yanchengweather.ui.helper.UIHelper;
import com.melremex.yanchengweather.utils.FileUtils;
import com.melremex.yanchengweather.utils.Goto;
import com.melremex.yanchengweather.utils.PhotoUtils;
import com.lzy.ninegrid.ImageInfo;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 建议与反馈
 */
public class FeedbackActivity extends UI {
    private GridView gridView;

    private UIHelper uiHelper;

    private ImageAdapter adapter;
    /**
     * File name only, without the folder. It is joined to IMAGES_CACHE_DIR both when the camera
     * starts and when its result arrives, so the two paths agree.
     */
    private String mCameraFile;
    //已选图片的集合
    private List<String> pathResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleView();

        uiHelper = new UIHelper();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Four pictures per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ImageAdapter(R.layout.item_picture_commit);
        pathResult = new ArrayList<>();

        adapter.setData(pathResult);
        recyclerView.setAdapter(adapter);

        LinearLayout linearLayout = findViewById(R.id.layout);

        //点击删除
        adapter.setOnDeleteListener(new ImageAdapter.OnDeleteListener() {
            @Override
            public void deletePhoto(int position) {
                // Removes the path by the adapter position and then redraws the grid.
                pathResult.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        //点击图片
        adapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the picture count is treated as the add slot. With no
                // pictures, position 0 opens the chooser. With one picture, position 1 only shows
                // the one-picture message.
                if (position == pathResult.size()) {
                    if (position == 0) {
                        openImageDialog(linearLayout);
                    } else {//只能出现一张图片
                        Toast.makeText(FeedbackActivity.this, "只能上传一张", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //查看图片
                    List<ImageInfo> images = new ArrayList<>();
                    for (String path : pathResult) {
                        ImageInfo info = new ImageInfo();
                        info.setBigImageUrl(path);
                        images.add(info);
                    }
                    // Opens the preview at the tapped picture, with every chosen path as a page.
                    Goto.toImagePreviewActivity(FeedbackActivity.this, images, position);
                }
            }
        });
    }

    /**
     * 选图片
     */
    private void openImageDialog(LinearLayout linearLayout) {
        String[] stringItems = {getResources().getString(R.string.photograph), getResources().getString(R.string.choose_from_album)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, linearLayout);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//拍照
                    // Below Android 6.0 the camera permission comes with install, so the camera
                    // opens at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        //android6.0以下无需动态申请权限
                        selectCamera();
                    } else {
                        //判断权限
                        if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Asks for the permission and closes the sheet. If it is granted,
                            // onRequestPermissionsResult opens the camera.
                            ActivityCompat.requestPermissions(FeedbackActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    Constants.REQUEST_CODE_CAMERA);
                            dialog.dismiss();
                            return;
                        } else {

                            selectCamera();
                        }
                    }
                } else if (position == 1) {//相册
                    //1——最多能选几张照片
                    Goto.toMatisse(FeedbackActivity.this, Constants.REQUEST_CODE_GALLERY, 1);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_GALLERY) {//相册
            // Adds every returned path. Because the chooser opens only when no picture is chosen,
            // this keeps at most one.
            pathResult.addAll(Matisse.obtainPathResult(data));
            adapter.setData(pathResult);
        } else if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_CAMERA) {//相机
            // Adds the photo only when a file name was set by selectCamera.
            if (!StringUtils.isEmpty(mCameraFile)) {
                pathResult.add(Constants.IMAGES_CACHE_DIR + "/" + mCameraFile);
                adapter.setData(pathResult);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denial does nothing, and the user must tap the add
        // slot again.
        if (requestCode == Constants.REQUEST_CODE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectCamera();
        }
    }

    /**
     * 标题
     */
    private void initTitleView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("建议与反馈");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        AppCompatButton btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 拍照
     */
    private void selectCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        mCameraFile = PhotoUtils.getDatePhotoPath();
        // The camera starts only when the cache folder exists. Otherwise a "no SD card" message is
        // shown.
        if (FileUtils.isDirExists(Constants.IMAGES_CACHE_DIR)) {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.IMAGES_CACHE_DIR, mCameraFile)));
            startActivityForResult(it, Constants.REQUEST_CODE_CAMERA);
        } else {
            Toast.makeText(this, "SD卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交数据，上传图片
     */
    private void submitData() {
        //反馈内容
        EditText editText = findViewById(R.id.edit_feedback_content);
        String content = editText.getText().toString().trim();
        //图片
        if (pathResult.size() > 0) {
            // Only the first chosen path is uploaded.
            String path = pathResult.get(0);
            // The trimmed text needs at least 11 characters. Exactly 10 characters is rejected
            // with the same message as empty text.
            if (TextUtils.isEmpty(content) || content.length() <= 10) {
                Toast.makeText(this, "请输入10个字符以上的文字描述", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadPicture(path, content);
        } else {
            Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture(String path, String content) {
        String url = URL.HOST + "api/rest/index/comment";
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("tel", UserInfo.phone)
                .addFormDataPart("des", content)
                .addFormDataPart("file", "", RequestBody.create(MediaType.parse("image/*") , new File(path)))
                .build();
        HttpService httpService = HttpService.getInstance();
        httpService.upload(url, requestBody, new UploadCallBack() {

            @Override
            public void onStart() {
                uiHelper.showProgress(FeedbackActivity.this);
            }

            @Override
            public void onSuccess(ResponseBody response) {
                Toast.makeText(FeedbackActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on success. After a failure the text and picture stay so
                // the upload can be retried.
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(FeedbackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // The progress dialog shown in onStart is hidden here on both success and failure.
                super.onFinish();
                uiHelper.hideProgress();
            }
        });
    }
}
