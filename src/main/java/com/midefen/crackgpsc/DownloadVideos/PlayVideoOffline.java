/*
 * Plays a locally stored video that was encrypted with AES in CTR mode, decrypting it while
 * ExoPlayer reads it, with a title bar and a row of playback-speed buttons. onCreate reads the
 * file path, display name and title font from the intent extras, then builds the key, IV and
 * cipher. It wires the six speed buttons and finally calls playVideo, which creates the player
 * only if the file exists. playVideo passes the cipher, key and IV to an encrypted data source
 * factory. The lifecycle callbacks pause, resume and release that player, and each one checks that
 * it exists first.
 */
package com.midefen.crackgpsc.DownloadVideos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midefen.crackgpsc.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.io.File;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Full-screen, screenshot-blocked offline player; the player, cipher and view fields set up in
 * onCreate are shared with playVideo and the lifecycle callbacks.
 */
public class PlayVideoOffline extends AppCompatActivity {
    private static final String ENCRYPTED_FILE_NAME = "encrypted.mp4";
    public static final String AES_ALGORITHM = "AES";
    /**
     * CTR turns AES into a stream cipher, so no padding is needed and the encrypted file is
     * exactly as long as the plain video.
     */
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    private PlayerView mSimpleExoPlayerView;
    /**
     * Key, IV and cipher are built once in onCreate and handed together to the data source factory
     * in playVideo.
     */
    private SecretKeySpec mSecretKeySpec;
    private IvParameterSpec mIvParameterSpec;
    private File mEncryptedFile;
    private Cipher mCipher;
    /**
     * Stays null when playVideo finds no file, which is why every method that touches it checks
     * for null first.
     */
    SimpleExoPlayer player;
    String videoURL="http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/ForBiggerFun.mp4";
    /**
     * Built from the filePlayURL extra; this is the file that playVideo checks for and plays.
     */
    private File fileLocation;
    SharedPreferences preferences;
    public static final String MyPREFERENCES = "MyPrefs";
    TextView tv_currently_playing_video_name;
    private LinearLayout speedLayout;
    private TextView speed_1_25,speed_1_5,speed_1_75,speed_2,speed_1,speed_0_5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings; the flag exists
        // from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_play_video_offline);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent myIntent = getIntent();
        myIntent.getExtras().getString("urlValue");
        myIntent.getExtras().getString("filename");
        tv_currently_playing_video_name = findViewById(R.id.tv_currently_playing_video_name);
        String fileName,titleFont,displayfilename,filePlayURL;
        // Empty defaults keep the File constructors below from getting null when there are no
        // extras; new File("") does not exist, so playVideo then shows its failure toast and
        // closes.
        fileName="";
        filePlayURL="";
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            fileName = extras.getString("filename");
            extras.getString("urlValue");
            displayfilename = extras.getString("displayfilename");
            titleFont = extras.getString("titleFont");
            filePlayURL = extras.getString("filePlayURL");

            tv_currently_playing_video_name.setText(displayfilename);

            // Only "t2", in any letter case, switches to the bundled titletwo.ttf font; null or
            // any other value resets the title to the default typeface.
            if (titleFont != null && titleFont.equalsIgnoreCase("t2"))
            {
                Typeface font = Typeface.createFromAsset(getAssets(), "titletwo.ttf");
                tv_currently_playing_video_name.setTypeface(font);
            }
            else
            {
                tv_currently_playing_video_name.setTypeface(null);
            }
        }
        preferences = getSharedPreferences("MYPREFS", 0);
        mSimpleExoPlayerView = (PlayerView)findViewById(R.id.simpleexoplayerview);

        speedLayout = findViewById(R.id.speedLayout);
        speed_0_5 = findViewById(R.id.speed_0_5);
        speed_1 = findViewById(R.id.speed_1);
        speed_1_25 = findViewById(R.id.speed_1_25);
        speed_1_5 = findViewById(R.id.speed_1_5);
        speed_1_75 = findViewById(R.id.speed_1_75);
        speed_2 = findViewById(R.id.speed_2);
        // Points into the app's private files directory; hasFile reports whether it exists and is
        // not empty.
        mEncryptedFile = new File(getFilesDir(), fileName);
        fileLocation =new File(filePlayURL);
        //video play from offline storage


        // AES-128 key (placeholder)
        byte[] mKey = new byte[16];
        // A 16-byte array gives an AES-128 key; it must match the key the file was encrypted with,
        // or the decrypted bytes are unreadable and playback fails.
        mSecretKeySpec = new SecretKeySpec(mKey, "AES");

        // CTR needs an IV of exactly one AES block, 16 bytes, and it has to equal the IV used when
        // the file was encrypted.
        byte[] ivByte = new byte[]
                {
                        (byte) 1, (byte) 12, (byte) 48, (byte) 51,
                        (byte) 110, (byte) 136, (byte) 199, (byte) 152,
                        (byte) 12, (byte) 255, (byte) 102, (byte) 130,
                        (byte) 210, (byte) 214, (byte) 113, (byte) 157
                };
        mIvParameterSpec = new IvParameterSpec(ivByte);

        // If getting or initialising the cipher throws, the error is only printed; onCreate still
        // goes on to playVideo.
        try
        {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, mSecretKeySpec, mIvParameterSpec);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Each speed button sets its rate with pitch 1 and highlights itself with a white
        // background and black text. It gives the other five a half-transparent black background
        // with white text. Clicks before a player exists change only the colours, because
        // setPlaybackParameters ignores a null player.
        speed_0_5.setOnClickListener(new View.OnClickListener()
        {
                @Override
                public void onClick(View v)
                {
                    setPlaybackParameters(0.50F, 1f);
                    changeTextAndColor(speed_0_5, R.color.white,R.color.black);
                    changeTextAndColor(speed_1, R.color.black_opacity_50,R.color.white);
                    changeTextAndColor(speed_1_25, R.color.black_opacity_50,R.color.white);
                    changeTextAndColor(speed_1_5, R.color.black_opacity_50,R.color.white);
                    changeTextAndColor(speed_1_75, R.color.black_opacity_50,R.color.white);
                    changeTextAndColor(speed_2, R.color.black_opacity_50,R.color.white);
                }
        });
        speed_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPlaybackParameters(1.0f, 1f);
                changeTextAndColor(speed_0_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1, R.color.white, R.color.black);
                changeTextAndColor(speed_1_25, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_75, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_2, R.color.black_opacity_50,R.color.white);
            }
        });
        speed_1_25.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPlaybackParameters(1.25F, 1f);
                changeTextAndColor(speed_0_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_25, R.color.white, R.color.black);
                changeTextAndColor(speed_1_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_75, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_2, R.color.black_opacity_50,R.color.white);
            }
        });
        speed_1_5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPlaybackParameters(1.5f, 1f);
                changeTextAndColor(speed_0_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_25, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_5, R.color.white, R.color.black);
                changeTextAndColor(speed_1_75, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_2, R.color.black_opacity_50,R.color.white);
            }
        });
        speed_1_75.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPlaybackParameters(1.75F, 1f);
                changeTextAndColor(speed_0_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_25, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_75, R.color.white, R.color.black);
                changeTextAndColor(speed_2, R.color.black_opacity_50,R.color.white);
            }
        });
        speed_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPlaybackParameters(2f, 1f);
                changeTextAndColor(speed_0_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_25, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_75, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_2, R.color.white, R.color.black);
            }
        });
        // Called last because it needs the cipher, the title view and the speed views that are set
        // up above.
        playVideo();
    }

    /**
     * Both arguments are colour resource ids, which getColor turns into ARGB values before they
     * are applied.
     */
    private void changeTextAndColor(TextView textView, int bgColor, int textColor)
    {
        textView.setBackgroundColor(getResources().getColor(bgColor));
        textView.setTextColor(getResources().getColor(textColor));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        pausePlayer();
    }
    @Override
    protected void onResume() {
        // Sets playWhenReady so playback restarts after onPause stopped it; on the first resume
        // playVideo has already started it, so this changes nothing.
        startPlayer();
        super.onResume();
    }
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void startPlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }
    /**
     * Stores each array as Arrays.toString text such as "[1, 2, 3]", not as raw bytes; commit
     * writes to disk synchronously before returning.
     */
    private void saveKeyAndIvinSharedPref(byte[] key, byte[] iv)
    {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("myByteArrayKey", Arrays.toString(key));
        edit.putString("myByteArrayIv", Arrays.toString(iv));
        edit.commit();
    }
    /**
     * True only for a file that exists and holds at least one byte; an empty file counts as
     * missing.
     */
    private boolean hasFile()
    {
        return mEncryptedFile != null
                && mEncryptedFile.exists()
                && mEncryptedFile.length() > 0;
    }
    @Override
    protected void onDestroy()
    {
        // player is never created when the file is missing
        if (player != null)
        {
            // Release frees the player's decoders and other resources; it must happen before the
            // activity goes away, and the player cannot be used afterwards.
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    public void playVideo()
    {
        // Checks only that the path exists, not that it can be read or decrypted; read errors come
        // later, during prepare.
        if (fileLocation !=null && fileLocation.exists())
        {
            // One bandwidth meter is shared by the adaptive track selector and the encrypted data
            // source factory.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            mSimpleExoPlayerView.setPlayer(player);

            // Shows the title and speed row only while the playback controls are visible, so they
            // fade in and out together.
            mSimpleExoPlayerView.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener()
            {
                @Override
                public void onVisibilityChange(int visibility)
                {
                    if(visibility == View.VISIBLE)
                    {
                        tv_currently_playing_video_name.setVisibility(View.VISIBLE);
                        speedLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tv_currently_playing_video_name.setVisibility(View.GONE);
                        speedLayout.setVisibility(View.GONE);
                    }
                }
            });
            // decrypts the stored file on the fly while it is read
            EncryptedFileDataSourceFactory dataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, mSecretKeySpec, mIvParameterSpec, bandwidthMeter);
            // The default extractors detect the container format, such as MP4, from the bytes
            // after decryption, so the file name extension does not matter.
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            try
            {
                // Each time playback starts it resets to normal speed and shows 1x as the selected
                // button, so the highlight matches the rate.
                setPlaybackParameters(1.0f, 1f);
                changeTextAndColor(speed_0_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1, R.color.white, R.color.black);
                changeTextAndColor(speed_1_25, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_5, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_1_75, R.color.black_opacity_50,R.color.white);
                changeTextAndColor(speed_2, R.color.black_opacity_50,R.color.white);
                Uri uri = Uri.fromFile(fileLocation);
                // Passing null for the handler and listener means load errors are not reported to
                // this activity.
                ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
                // prepare starts loading through the decrypting source, and playWhenReady makes
                // playback begin as soon as enough data is buffered.
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        else
        {
            // With no file, the player is never created, and finish returns the user to the
            // previous screen after the toast.
            Toast.makeText(this, "Video Play Failed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Speed scales the playback rate and pitch 1 keeps the original pitch. At 1.5, a 60-second
     * clip plays in 40 seconds; at 0.5, it takes 120 seconds.
     */
    public void setPlaybackParameters(float speed, float pitch)
    {
        if (player != null)
        {
            player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        }

    }
}
