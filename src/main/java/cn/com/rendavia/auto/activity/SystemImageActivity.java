/*
 * Shared base for screens that let the user take a camera photo or pick a gallery image and then
 * crop it to a square. openImageDialog starts either the camera, which writes into a timestamped
 * file in external storage, or the system picker. onActivityResult hands the resulting path to
 * startPhotoZoom, which starts the crop activity with its own output file. When the crop returns,
 * the subclass gets the result through sendPicToNext, while cutPath holds the file the crop was
 * told to write. cameraCachePath is saved and restored with the instance state so the camera step
 * survives recreation of the activity.
 */
package cn.com.rendavia.auto.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import cn.com.rendavia.auto.utils.GetPicPathByIntent;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.widget.dialog.CameraDialog;

import java.io.File;

public abstract class SystemImageActivity extends ICBaseActivity {


    /**
     * The codes 8888, 888 and 2312 are distinct so the switch in onActivityResult can tell camera,
     * picker and crop results apart.
     */
    protected final int REQUEST_CODE_CAMERA = 8888;
    protected final int REQUEST_CODE_PICK_IMAGE = 888;

    /**
     * Absolute path of the crop output file, replaced on every startPhotoZoom call.
     */
    protected String cutPath;
    protected String img_head_path;
    protected String cameraCachePath;


    public void openImageDialog() {
        final CameraDialog cameraDialog = new CameraDialog(this);
        cameraDialog.builder();
        cameraDialog.setTitle("选择图片");
        cameraDialog.show();
        cameraDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any value from getSelect other than the camera entry opens the gallery picker.
                String type = cameraDialog.getSelect();
                if ("相机".equals(type)) {
                    //步骤一：创建存储照片的文件
                    File tempFile = new File(Environment.getExternalStorageDirectory(),
                            "cds" + System.currentTimeMillis() + ".jpg");
                    cameraCachePath = tempFile.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(cameraCachePath);
                    Uri imageUri = Uri.fromFile(file);
                    // With EXTRA_OUTPUT the camera writes the image to this file, and
                    // cameraCachePath is what onActivityResult later crops.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);

                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");// 相片类型
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

                }


            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult========resultCode=" + resultCode);
        LogUtil.i("onActivityResult========requestCode=" + requestCode);
        LogUtil.i("onActivityResult========data=" + data);
        if (RESULT_OK == resultCode ) {
            // Camera and crop write to files given through EXTRA_OUTPUT, so a null result intent
            // is accepted for them; a null intent from the picker ends handling.
            if(data == null && requestCode != REQUEST_CODE_CAMERA && requestCode != PHOTO_REQUEST_CUT){
                return;
            }

            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    LogUtil.i("相机========" + cameraCachePath);
                    startPhotoZoom(cameraCachePath);
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    String path = GetPicPathByIntent.getPath(this, data);
                    startPhotoZoom(path);
                    break;
                case PHOTO_REQUEST_CUT:
                    LogUtil.i("PHOTO_REQUEST_CUT========" + data);
                    // data may be null here, so subclasses must accept a null intent in
                    // sendPicToNext.
                    sendPicToNext(data);
                    break;

            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can cause this activity to be recreated; without this the capture path
        // would be lost before the crop step.
        outState.putString("cameraCachePath", cameraCachePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraCachePath = savedInstanceState.getString("cameraCachePath");
    }


    final int PHOTO_REQUEST_CUT = 2312;
    /**
     * Called once the crop activity returns OK, with the crop result intent.
     */
    protected abstract void sendPicToNext(Intent intent);


    public void startPhotoZoom(String path) {
        LogUtil.i(path);
        Uri uri = Uri.parse("file:///" + path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // The output folder is created on first use, before the file path inside it is built.
        File dir = new File(Environment.getExternalStorageDirectory(), "/chedashi");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(Environment.getExternalStorageDirectory(), "/chedashi/"+"cds" + System.currentTimeMillis() + ".jpg");

        LogUtil.i("=======================cutPath======" + cutPath);
        // Each crop gets a new timestamped file, so the previous cutPath is replaced before the
        // crop starts.
        cutPath = f.getAbsolutePath();

        LogUtil.i("=======================cutPath======" + cutPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
        LogUtil.i("=======================启动剪切======");
    }


}
