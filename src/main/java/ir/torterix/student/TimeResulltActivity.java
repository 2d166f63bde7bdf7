/*
 * Builds the weekly program picture from intent extras: it scales a background drawable to
 * 1302x736, draws a header row of five times, the name and grade extras, and seven rows of five
 * cells with a user-chosen font and size, then shows the bitmap. The same bitmap is written as a
 * JPEG under the Torterix folder of external storage and handed to the media scanner, whose
 * listener later makes the shown image open the saved file. Storage permission is asked for when
 * missing, and a grant recreates the screen so the whole draw-and-save path runs again.
 */
package ir.torterix.student;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Renders the weekly program onto a fixed 1302x736 image, shows it, writes it under the Torterix
 * folder of external storage, then has it media-scanned.
 */
public class TimeResulltActivity extends AppCompatActivity {
    /**
     * Shared by both permission requests and checked in onRequestPermissionsResult to recognise
     * their answer.
     */
    public final int requestCode=1;
    ImageView programImage,supportImage,backImage;
    /**
     * Requests the storage permissions if they are not granted.
     */
    private void requestStoragePermissions() {
        // When read access is missing, read and write are asked for together; otherwise write
        // alone is asked for when it is missing, and nothing is asked when both are granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    MediaStore.ACTION_IMAGE_CAPTURE
            }, requestCode);
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        MediaStore.ACTION_IMAGE_CAPTURE
                }, requestCode);
            }

        }
    }
    /**
     * Format the current date for the name of the photo.
     */
    private String formatDate(){
        Calendar cal = Calendar.getInstance();
        // Day-month and hour:minute, so photos saved in the same minute with the same first cell
        // share a file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM HH:mm");

        return dateFormat.format(cal.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_resullt);

        // The request is asynchronous, so on a first run the file write below still happens before
        // the user has answered; a grant recreates the screen, which draws and saves again.
        requestStoragePermissions();
        programImage=(ImageView)findViewById(R.id.showprogram);
        supportImage=(ImageView)findViewById(R.id.supportcall);
        backImage=(ImageView)findViewById(R.id.backtobefore);

        backImage.setOnClickListener(new TimeResultCloseListener(this));

        supportImage.setOnClickListener(new OpenContactClickListener(this));


        // All eight typefaces are loaded from assets on every creation, though only one of them is
        // picked for the cell text.
        final Typeface font_vazir= Typeface.createFromAsset(getAssets(),"font/vazir.ttf");
        Typeface font_yekan=Typeface.createFromAsset(getAssets(),"font/yekan.ttf");
        Typeface font_lalezar=Typeface.createFromAsset(getAssets(),"font/lalezar.ttf");
        Typeface font_mizan=Typeface.createFromAsset(getAssets(),"font/mizan.otf");
        Typeface font_sadeh=Typeface.createFromAsset(getAssets(),"font/sadeh.ttf");
        Typeface font_brando=Typeface.createFromAsset(getAssets(),"font/brando.otf");
        Typeface font_nazanin=Typeface.createFromAsset(getAssets(),"font/nazanin.ttf");
        Typeface font_irnazanin=Typeface.createFromAsset(getAssets(),"font/irnazanin.ttf");

        // getExtras() is used directly, so this screen expects to be started with extras; a
        // missing fontname falls back to 0, the vazir face.
        int font_number=getIntent().getExtras().getInt("fontname",0);
        // The size arrives as text: either the default label shown here or a plain integer string.
        String font_size=getIntent().getExtras().getString("fontsize","25 (پیشفرض)");

        // Five header times, placed from x 950 down to 256, so the first time sits rightmost.
        String time1=getIntent().getStringExtra("t1");
        String time2=getIntent().getStringExtra("t2");
        String time3=getIntent().getStringExtra("t3");
        String time4=getIntent().getStringExtra("t4");
        String time5=getIntent().getStringExtra("t5");
        String studentName=getIntent().getStringExtra("name");
        String studentMajor=getIntent().getStringExtra("grade");
        // Seven groups of five cells follow; the digit picks the column and the key prefix picks
        // the row, from y 280 down to 660.
        String to1=getIntent().getStringExtra("sh1");
        String to2=getIntent().getStringExtra("sh2");
        String to3=getIntent().getStringExtra("sh3");
        String to4=getIntent().getStringExtra("sh4");
        String to5=getIntent().getStringExtra("sh5");
        String ys1=getIntent().getStringExtra("ysh1");
        String ys2=getIntent().getStringExtra("ysh2");
        String ys3=getIntent().getStringExtra("ysh3");
        String ys4=getIntent().getStringExtra("ysh4");
        String ys5=getIntent().getStringExtra("ysh5");
        String ds1=getIntent().getStringExtra("dsh1");
        String ds2=getIntent().getStringExtra("dsh2");
        String ds3=getIntent().getStringExtra("dsh3");
        String ds4=getIntent().getStringExtra("dsh4");
        String ds5=getIntent().getStringExtra("dsh5");
        String ss1=getIntent().getStringExtra("shsh1");
        String ss2=getIntent().getStringExtra("shsh2");
        String ss3=getIntent().getStringExtra("shsh3");
        String ss4=getIntent().getStringExtra("shsh4");
        String ss5=getIntent().getStringExtra("shsh5");
        String cs1=getIntent().getStringExtra("chsh1");
        String cs2=getIntent().getStringExtra("chsh2");
        String cs3=getIntent().getStringExtra("chsh3");
        String cs4=getIntent().getStringExtra("chsh4");
        String cs5=getIntent().getStringExtra("chsh5");
        String is1=getIntent().getStringExtra("psh1");
        String is2=getIntent().getStringExtra("psh2");
        String is3=getIntent().getStringExtra("psh3");
        String is4=getIntent().getStringExtra("psh4");
        String is5=getIntent().getStringExtra("psh5");
        String js1=getIntent().getStringExtra("j1");
        String js2=getIntent().getStringExtra("j2");
        String js3=getIntent().getStringExtra("j3");
        String js4=getIntent().getStringExtra("j4");
        String js5=getIntent().getStringExtra("j5");

        // The drawable is decoded at the device's density and then forced to 1302x736, so the
        // coordinates below are in that fixed space on every device.
        Bitmap original=BitmapFactory.decodeResource(this.getResources(),R.drawable.programming5);

        Bitmap myBitmap=Bitmap.createScaledBitmap(original,1302,736,false);

        Canvas canvas = new Canvas(myBitmap);

        // Three paints, each centred on the x given to drawText: white size 30 for the header
        // times, black size 20 for name and grade, and paint3 for the cells.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30);
        Rect bounds = new Rect();
        paint.setTypeface(font_vazir);

        Paint paint2=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.BLACK);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setTextSize(20);
        paint2.setTypeface(font_vazir);

        Paint paint3=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setColor(Color.rgb(59,67,81));
        paint3.setTextAlign(Paint.Align.CENTER);
        // Any value other than the default label is parsed as an integer, so "30" draws cells at
        // size 30; text that is not an integer throws NumberFormatException here.
        int fontSize=25;
        if(!font_size.equals("25 (پیشفرض)"))
            fontSize=Integer.parseInt(font_size);
        paint3.setTextSize(fontSize);

        // font_number 0 to 7 maps to a face; any other value leaves paint3 on its default
        // typeface.
        if (font_number==0) {
            paint3.setTypeface(font_vazir);
        }
        else if(font_number==1){
            paint3.setTypeface(font_yekan);
        }
        else if(font_number==2){
            paint3.setTypeface(font_lalezar);
        }
        else if (font_number==3) {
            paint3.setTypeface(font_sadeh);
        }
        else if(font_number==4){
            paint3.setTypeface(font_mizan);
        }
        else if(font_number==5){
            paint3.setTypeface(font_nazanin);
        }
        else if(font_number==6){
            paint3.setTypeface(font_irnazanin);
        }
        else if(font_number==7){
            paint3.setTypeface(font_brando);
        }

        // Columns sit about 170 to 177 pixels apart (950, 780, 605, 428, 256); y is the text
        // baseline.
        canvas.drawText(time1, 950, 210, paint);
        canvas.drawText(time2, 780, 210, paint);
        canvas.drawText(time3, 605, 210, paint);
        canvas.drawText(time4, 428, 210, paint);
        canvas.drawText(time5, 256, 210, paint);

        // Name and grade go on the top line at baseline 39.
        canvas.drawText(studentName, 504, 39, paint2);
        canvas.drawText(studentMajor, 268, 39, paint2);

        canvas.drawText(to1, 950, 280, paint3);
        canvas.drawText(to2, 780, 280, paint3);
        canvas.drawText(to3, 605, 280, paint3);
        canvas.drawText(to4, 428, 280, paint3);
        canvas.drawText(to5, 256, 280, paint3);

        // Row baselines step by roughly 60 to 65 pixels: 280, 340, 405, 468, 530, 595, 660.
        canvas.drawText(ys1, 950, 340, paint3);
        canvas.drawText(ys2, 780, 340, paint3);
        canvas.drawText(ys3, 605, 340, paint3);
        canvas.drawText(ys4, 428, 340, paint3);
        canvas.drawText(ys5, 256, 340, paint3);

        canvas.drawText(ds1, 950, 405, paint3);
        canvas.drawText(ds2, 780, 405, paint3);
        canvas.drawText(ds3, 605, 405, paint3);
        canvas.drawText(ds4, 428, 405, paint3);
        canvas.drawText(ds5, 256, 405, paint3);

        canvas.drawText(ss1, 950, 468, paint3);
        canvas.drawText(ss2, 780, 468, paint3);
        canvas.drawText(ss3, 605, 468, paint3);
        canvas.drawText(ss4, 428, 468, paint3);
        canvas.drawText(ss5, 256, 468, paint3);

        canvas.drawText(cs1, 950, 530, paint3);
        canvas.drawText(cs2, 780, 530, paint3);
        canvas.drawText(cs3, 605, 530, paint3);
        canvas.drawText(cs4, 428, 530, paint3);
        canvas.drawText(cs5, 256, 530, paint3);

        canvas.drawText(is1, 950, 595, paint3);
        canvas.drawText(is2, 780, 595, paint3);
        canvas.drawText(is3, 605, 595, paint3);
        canvas.drawText(is4, 428, 595, paint3);
        canvas.drawText(is5, 256, 595, paint3);

        canvas.drawText(js1, 950, 660, paint3);
        canvas.drawText(js2, 780, 660, paint3);
        canvas.drawText(js3, 605, 660, paint3);
        canvas.drawText(js4, 428, 660, paint3);
        canvas.drawText(js5, 256, 660, paint3);

        // The on-screen copy and the saved file are the same bitmap with everything already drawn.
        programImage.setImageBitmap(myBitmap);

        // A directory that cannot be made shows up as the IOException caught below when the file
        // is opened.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Torterix";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name is P_, then the dd-MM HH:mm stamp, then the first cell's text, then .jpg, so it
        // holds a space and a colon.
        File file = new File(Environment.getExternalStorageDirectory(), "/Torterix/P_"+formatDate()+to1+".jpg");
        // An existing file of that name is removed first, so a second save in the same minute with
        // the same first cell replaces it.
        if (file.exists())
            file .delete();
        // try-with-resources closes the stream after the write or on failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality setting; the success toast follows only when
            // no IOException occurred.
            myBitmap.compress(Bitmap.CompressFormat.JPEG,100, out);
            Toast.makeText(TorterixApp.appContext,"تصویر در پوشه Torterix ذخیره شد.",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The scan runs even when opening the file failed; TimetableScanListener then makes the
        // program image open the result.
        MediaScannerConnection.scanFile(TorterixApp.appContext,
                new String[] { file.toString() }, null,
                new TimetableScanListener(this));
        // The PDF button only shows a notice through ComingSoonClickListener.
        Button saveAsPdf=(Button)findViewById(R.id.saveaspdf);
        saveAsPdf.setOnClickListener(new ComingSoonClickListener(this));

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to this screen's own request code are handled.
        if (requestCode == this.requestCode) {
            // Only the first result is checked, which is read access when both were asked for and
            // write access otherwise.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"خوش آمدید!",Toast.LENGTH_SHORT).show();
                // recreate reruns onCreate, so the picture is drawn and saved again now that
                // access is granted.
                recreate();

            } else {
                // On denial the screen stays as it is, with no retry.
                Toast.makeText(this,"دسترسی پذیرفته نشد در دریافت و ارسال عکس با مشکل مواجه خواهید شد.",Toast.LENGTH_SHORT).show();
            }
        }

    }

}
