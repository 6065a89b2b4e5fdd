/*
 * Runs a full-screen sound board: each page shows nine picture circles, six on a rotating outer
 * ellipse and three on a counter-rotating inner ring, and tapping one plays its sound. The
 * activity hosts a SurfaceView panel with a banner ad placed over it, and shows an interstitial ad
 * on back presses and on some page changes. The panel draws each frame on its own thread into a
 * fixed 480x800 bitmap, which is then stretched onto the screen. Touches arrive on the UI thread
 * and are stored as scaled coordinates in shared fields; the draw thread acts on them on its next
 * frame. Paging animates a horizontal slide and steps the first shown index by nine.
 */
package com.weltaza.circles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Owns the panel and both ads, and passes lifecycle events to the panel so its draw thread starts
 * and stops with the activity.
 */
public class Circles extends Activity {
	
	/**
	 * Created in onCreate; onResume, onPause and onDestroy all use it without a null check, so it
	 * must exist before any of them run.
	 */
	private Panel _panel;
	
	private AdView ad;
 	private InterstitialAd interstitial;
 	
 	MyApp myapp;
 	RelativeLayout rl;
	
	/**
	 * The title feature and full-screen flags are requested before setContentView, since window
	 * features have to be set before content is added.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The volume keys then control the music stream, which is the same stream the panel's
		// SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		_panel = new Panel(this);
		
		rl = new RelativeLayout(this);
		// The panel is added first and the banner after it, so the banner is laid out and drawn
		// above the game surface.
		rl.addView(_panel);
		
		ad = new AdView(this);
		ad.setAdSize(AdSize.SMART_BANNER);
		ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
	   AdRequest adRequest = new AdRequest.Builder()
	
	   .build();
	 
	   ad.loadAd(adRequest);
	  
	   rl.addView(ad);
	  
	   interstitial = new InterstitialAd(this);
	   interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
	  
	   AdRequest adRequest2 = new AdRequest.Builder()
	
	   .build();
	  
	   // Each time the interstitial is closed a fresh request is made, so a later showInterstitial
	   // call can find one loaded.
	   interstitial.setAdListener(new AdListener() {
	
	    @Override
	    public void onAdClosed() {
	     AdRequest adRequest2 = new AdRequest.Builder()
	    	
	     .build();
	    
	     interstitial.loadAd(adRequest2);
	    }
	   });
	   // First load, made after the listener is set; isLoaded stays false until it finishes, so
	   // early calls to showInterstitial show nothing.
	   interstitial.loadAd(adRequest2);
	  
	   ad.setAdListener(new AdListener (){
	   @Override
	   public void onAdLoaded(){
	    // Each time a banner loads, it is hidden and made visible again.
	    ad.setVisibility(View.GONE);
	    ad.setVisibility(View.VISIBLE);
	    }	
	   }); 
	
	   setContentView(rl);
	   
	   
	}
	
    /**
     * Restarts the panel's draw thread through Panel.resume, which also reloads the stored page
     * counter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null) {
            ad.resume();
        }
        _panel.resume();
	}
    
    /**
     * Tries to show the interstitial, then lets the default handling close the activity.
     */
    @Override
    public void onBackPressed() {            
          showInterstitial();

        super.onBackPressed();      
    }
   
    private void showInterstitial() {
     // The check and show are posted to the UI thread because the paging code that calls this
     // method may be running elsewhere; nothing is shown if no ad has loaded yet.
     runOnUiThread(new Runnable() {
   
      @Override
      public void run() {
       if (interstitial.isLoaded()) {
        interstitial.show();
       }
      }
     });
    }
    
    /**
     * Panel.pause saves the page counter and blocks until the draw thread has ended.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ad.pause();
        _panel.pause();
	}

	   @Override
	   public void onDestroy() {
	       if (ad != null) {
	           ad.destroy();
	       }
	       // Frees every loaded sound; the panel cannot play sounds after this.
	       _panel.soundPool.release();
	       super.onDestroy();
	   }
	
	/**
	 * Draws the rings on a worker thread and reads touches on the UI thread; the two threads share
	 * touchX, touchY, speed and offset.
	 */
	class Panel extends SurfaceView implements Runnable , SurfaceHolder.Callback {
	/**
	 * Volatile so that a false written by pause on the UI thread is seen by the draw loop, letting
	 * it exit and join return.
	 */
	volatile boolean running = false;
	private Paint paint =  new Paint();
	private Rect fromrec= new Rect();
	private Rect torec= new Rect();
	private int count=0;
	private int change_direction=0;
	private int dosplash=0;
	private int splashx=0;
	private int splashy=0;
	private int circle_x,circle_y;
	private int bubbles,hohoho,loop_a,rocket,s_sym1,siren,tmpx,tmpy;
	public static final String PREFS_NAME = "subattack";
	Matrix matrix = new Matrix();
	/**
	 * Holds one picture per sound; indices 0 to 53 are filled, which is six pages of nine.
	 */
	private Bitmap[] circle= new Bitmap[63];	//Allocate for 63 circles
	private Bitmap backdrop = BitmapFactory.decodeResource(getResources(),R.drawable.circles2);
	private Bitmap settings = BitmapFactory.decodeResource(getResources(),R.drawable.settings2);
	private Bitmap spin_speed = BitmapFactory.decodeResource(getResources(),R.drawable.speed);
	private Bitmap more = BitmapFactory.decodeResource(getResources(),R.drawable.more);
	private Bitmap left = BitmapFactory.decodeResource(getResources(),R.drawable.left);
	private Bitmap right = BitmapFactory.decodeResource(getResources(),R.drawable.right);
	private int game_status=0;
	private int main_loop=0,loopb=0,maxBits=15;
	private int nextBit=0;
	Random rand = new Random();
	private int action=0;
	private int actionCode = 0;
	private int pointerIndex = 0;
	private int pointerId = 0;
	private int pointerCount=0;
	private int touchX=0;
	private int touchY=0;
	/**
	 * Sound IDs from SoundPool.load, at the same index as the matching picture in circle.
	 */
	private int[] sounds=new int[63];
	private int[] circle_xoff=new int[63];
	private int[] circle_yoff=new int[63];
	/**
	 * Radians added to the ring angle per frame; the speed button steps it through 0.01, 0.02,
	 * 0.04, 0.08 and then 0.
	 */
	private double circle_speed=0.01;
	private double outer_circle=0.0;
	private double inner_circle=0.0;
	private int outer_radius=180;
	private int inner_radius=70;
	/**
	 * Index of the first circle on the current page; always a multiple of nine from 0 to 45, so
	 * indices offset+0 to offset+8 stay within the filled entries.
	 */
	private int offset=0;
	/**
	 * Slide direction: 1 moves to the previous page, -1 to the next, 0 at rest.
	 */
	private int speed=0;
	/**
	 * Horizontal position of the ring centre in frame coordinates; 180 is the resting place, and
	 * values outside it mean a slide is in progress.
	 */
	private int offset_x=180;
	private int extra;
	/**
	 * Factors that map screen pixels to the 480x800 frame, used to scale touch positions.
	 */
	float scaleX, scaleY;
	/**
	 * Off-screen frame in fixed 480x800 coordinates; every layout and hit-test number in onDraw
	 * and onTouchEvent uses this space.
	 */
	private Bitmap frame1 = Bitmap.createBitmap(480,800, Bitmap.Config.RGB_565);
	private Canvas canvas1;
	SoundPool soundPool;
	SurfaceHolder holder;
	private Thread _thread;
	
		/**
		 * Loads every bitmap and sound, works out the screen-to-frame scale, and reads saved
		 * settings.
		 */
		public Panel(Context context) {
			super(context);
			fromrec.left=1;
			fromrec.top=1;
			fromrec.right=frame1.getWidth();
			fromrec.bottom=frame1.getHeight();
			torec.left=1;
			torec.top=1;
			torec.right=getContext().getResources().getDisplayMetrics().widthPixels;
			torec.bottom=getContext().getResources().getDisplayMetrics().heightPixels;
			// Example: on a 1080x1920 screen scaleX is 480/1080 ≈ 0.444, so a touch at screen x
			// 900 becomes frame x 400.
			scaleX=(float) frame1.getWidth()/getContext().getResources().getDisplayMetrics().widthPixels;
			scaleY=(float) frame1.getHeight()/getResources().getDisplayMetrics().heightPixels;
			canvas1 = new Canvas(frame1);
			paint.setStrokeWidth(3);
			paint.setTextSize(30);
			paint.setColor(Color.DKGRAY);
			
			// The offsets nudge each picture inside its circle and are added to the circle's
			// top-left point when drawing.
			circle[0]=BitmapFactory.decodeResource(getResources(),R.drawable.plane);
			circle_xoff[0]=-8;
			circle_yoff[0]=0;
			circle[1]=BitmapFactory.decodeResource(getResources(),R.drawable.spitfire);
			circle_xoff[1]=-6;
			circle_yoff[1]=-2;
			circle[2]=BitmapFactory.decodeResource(getResources(),R.drawable.train);
			circle_xoff[2]=-5;
			circle_yoff[2]=10;
			circle[3]=BitmapFactory.decodeResource(getResources(),R.drawable.airhorn);
			circle_xoff[3]=0;
			circle_yoff[3]=-2;
			circle[4]=BitmapFactory.decodeResource(getResources(),R.drawable.siren);
			circle_xoff[4]=0;
			circle_yoff[4]=-6;
			circle[5]=BitmapFactory.decodeResource(getResources(),R.drawable.policecar);
			circle_xoff[5]=-1;
			circle_yoff[5]=9;
			circle[6]=BitmapFactory.decodeResource(getResources(),R.drawable.bike);
			circle_xoff[6]=0;
			circle_yoff[6]=0;
			circle[7]=BitmapFactory.decodeResource(getResources(),R.drawable.chopper);
			circle_xoff[7]=0;
			circle_yoff[7]=-4;
			circle[8]=BitmapFactory.decodeResource(getResources(),R.drawable.firetruck);
			circle_xoff[8]=0;
			circle_yoff[8]=13;
			circle[9]=BitmapFactory.decodeResource(getResources(),R.drawable.sheep);
			circle_xoff[9]=3;
			circle_yoff[9]=0;
			circle[10]=BitmapFactory.decodeResource(getResources(),R.drawable.cat);
			circle_xoff[10]=2;
			circle_yoff[10]=0;
			circle[11]=BitmapFactory.decodeResource(getResources(),R.drawable.owl);
			circle_xoff[11]=3;
			circle_yoff[11]=0;
			circle[12]=BitmapFactory.decodeResource(getResources(),R.drawable.rattlesnake);
			circle_xoff[12]=10;
			circle_yoff[12]=-2;
			circle[13]=BitmapFactory.decodeResource(getResources(),R.drawable.dog);
			circle_xoff[13]=0;
			circle_yoff[13]=0;
			circle[14]=BitmapFactory.decodeResource(getResources(),R.drawable.cow);
			circle_xoff[14]=0;
			circle_yoff[14]=1;
			circle[15]=BitmapFactory.decodeResource(getResources(),R.drawable.elephant);
			circle_xoff[15]=0;
			circle_yoff[15]=7;
			circle[16]=BitmapFactory.decodeResource(getResources(),R.drawable.frog);
			circle_xoff[16]=8;
			circle_yoff[16]=-8;
			circle[17]=BitmapFactory.decodeResource(getResources(),R.drawable.duck);
			circle_xoff[17]=3;
			circle_yoff[17]=3;
			circle[18]=BitmapFactory.decodeResource(getResources(),R.drawable.tnt);
			circle_xoff[18]=-7;
			circle_yoff[18]=-6;
			circle[19]=BitmapFactory.decodeResource(getResources(),R.drawable.nuke);
			circle_xoff[19]=8;
			circle_yoff[19]=0;
			circle[20]=BitmapFactory.decodeResource(getResources(),R.drawable.laser1);
			circle_xoff[20]=8;
			circle_yoff[20]=3;
			circle[21]=BitmapFactory.decodeResource(getResources(),R.drawable.gun2);
			circle_xoff[21]=0;
			circle_yoff[21]=0;
			circle[22]=BitmapFactory.decodeResource(getResources(),R.drawable.gun1);
			circle_xoff[22]=0;
			circle_yoff[22]=10;
			circle[23]=BitmapFactory.decodeResource(getResources(),R.drawable.ak45);
			circle_xoff[23]=0;
			circle_yoff[23]=0;
			circle[24]=BitmapFactory.decodeResource(getResources(),R.drawable.kungfu);
			circle_xoff[24]=0;
			circle_yoff[24]=2;
			circle[25]=BitmapFactory.decodeResource(getResources(),R.drawable.sword);
			circle_xoff[25]=6;
			circle_yoff[25]=7;
			circle[26]=BitmapFactory.decodeResource(getResources(),R.drawable.grenade);
			circle_xoff[26]=13;
			circle_yoff[26]=6;
			circle[27]=BitmapFactory.decodeResource(getResources(),R.drawable.snore);
			circle_xoff[27]=-3;
			circle_yoff[27]=-2;
			circle[28]=BitmapFactory.decodeResource(getResources(),R.drawable.snif);
			circle_xoff[28]=0;
			circle_yoff[28]=10;
			circle[29]=BitmapFactory.decodeResource(getResources(),R.drawable.clap);
			circle_xoff[29]=0;
			circle_yoff[29]=-4;
			circle[30]=BitmapFactory.decodeResource(getResources(),R.drawable.kiss);
			circle_xoff[30]=-3;
			circle_yoff[30]=0;
			circle[31]=BitmapFactory.decodeResource(getResources(),R.drawable.burp);
			circle_xoff[31]=-5;
			circle_yoff[31]=0;
			circle[32]=BitmapFactory.decodeResource(getResources(),R.drawable.cough);
			circle_xoff[32]=0;
			circle_yoff[32]=0;
			circle[33]=BitmapFactory.decodeResource(getResources(),R.drawable.sneeze);
			circle_xoff[33]=0;
			circle_yoff[33]=0;
			circle[34]=BitmapFactory.decodeResource(getResources(),R.drawable.laugh);
			circle_xoff[34]=0;
			circle_yoff[34]=0;
			circle[35]=BitmapFactory.decodeResource(getResources(),R.drawable.raspberry);
			circle_xoff[35]=0;
			circle_yoff[35]=0;
			circle[36]=BitmapFactory.decodeResource(getResources(),R.drawable.ufo);
			circle_xoff[36]=-7;
			circle_yoff[36]=13;
			circle[37]=BitmapFactory.decodeResource(getResources(),R.drawable.robotgun);
			circle_xoff[37]=4;
			circle_yoff[37]=-3;
			circle[38]=BitmapFactory.decodeResource(getResources(),R.drawable.lasereyes);
			circle_xoff[38]=-3;
			circle_yoff[38]=3;
			circle[39]=BitmapFactory.decodeResource(getResources(),R.drawable.teleporter);
			circle_xoff[39]=15;
			circle_yoff[39]=0;
			circle[40]=BitmapFactory.decodeResource(getResources(),R.drawable.spaceship);
			circle_xoff[40]=0;
			circle_yoff[40]=9;
			circle[41]=BitmapFactory.decodeResource(getResources(),R.drawable.ufo2);
			circle_xoff[41]=-3;
			circle_yoff[41]=-12;
			circle[42]=BitmapFactory.decodeResource(getResources(),R.drawable.robot);
			circle_xoff[42]=0;
			circle_yoff[42]=-3;
			circle[43]=BitmapFactory.decodeResource(getResources(),R.drawable.robot2);
			circle_xoff[43]=-2;
			circle_yoff[43]=1;
			circle[44]=BitmapFactory.decodeResource(getResources(),R.drawable.rocket);
			circle_xoff[44]=0;
			circle_yoff[44]=0;
			circle[45]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar1);
			circle_xoff[45]=0;
			circle_yoff[45]=0;
			circle[46]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar2);
			circle_xoff[46]=9;
			circle_yoff[46]=0;
			circle[47]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar3);
			circle_xoff[47]=30;
			circle_yoff[47]=0;
			circle[48]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar4);
			circle_xoff[48]=25;
			circle_yoff[48]=0;
			circle[49]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar5);
			circle_xoff[49]=-5;
			circle_yoff[49]=0;
			circle[50]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar6);
			circle_xoff[50]=16;
			circle_yoff[50]=-3;
			circle[51]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar7);
			circle_xoff[51]=-2;
			circle_yoff[51]=13;
			circle[52]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar8);
			circle_xoff[52]=0;
			circle_yoff[52]=28;
			circle[53]=BitmapFactory.decodeResource(getResources(),R.drawable.guitar9);
			circle_xoff[53]=28;
			circle_yoff[53]=0;
			
			
			
			
			// This local name hides the settings bitmap field inside the constructor; missing keys
			// default to true.
			SharedPreferences settings = Circles.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
			MyApp.soundOn = settings.getBoolean("sound", true);
			MyApp.backOn = settings.getBoolean("back", true);
			MyApp.autoOn = settings.getBoolean("auto", true);
				
			paint.setColor(Color.WHITE);
			// At most five sounds can play at once.
			soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC, 0);
			holder = getHolder();
			// This thread is never started; resume replaces it, because a Thread object can be
			// started only once.
			_thread = new Thread(this);
			setFocusable(true);
			// SoundPool.load works asynchronously, so a tap made before a sound has finished
			// loading plays nothing.
			sounds[0]=soundPool.load(context, R.raw.plane, 0);
			sounds[1]=soundPool.load(context, R.raw.spitfire, 0);
			sounds[2]=soundPool.load(context, R.raw.train, 0);
			sounds[3]=soundPool.load(context, R.raw.airhorn, 0);
			sounds[4]=soundPool.load(context, R.raw.siren, 0);
			sounds[5]=soundPool.load(context, R.raw.policecar, 0);
			sounds[6]=soundPool.load(context, R.raw.bike, 0);
			sounds[7]=soundPool.load(context, R.raw.chopper, 0);
			sounds[8]=soundPool.load(context, R.raw.firetruck, 0);
			sounds[9]=soundPool.load(context, R.raw.sheep, 0);
			sounds[10]=soundPool.load(context, R.raw.cat, 0);
			sounds[11]=soundPool.load(context, R.raw.owl, 0);
			sounds[12]=soundPool.load(context, R.raw.rattlesnake, 0);
			sounds[13]=soundPool.load(context, R.raw.dog, 0);
			sounds[14]=soundPool.load(context, R.raw.cow, 0);
			sounds[15]=soundPool.load(context, R.raw.elephant, 0);
			sounds[16]=soundPool.load(context, R.raw.frog, 0);
			sounds[17]=soundPool.load(context, R.raw.duck, 0);
			sounds[18]=soundPool.load(context, R.raw.tnt, 0);
			sounds[19]=soundPool.load(context, R.raw.nuke, 0);
			sounds[20]=soundPool.load(context, R.raw.laser1, 0);
			sounds[21]=soundPool.load(context, R.raw.gun2, 0);
			sounds[22]=soundPool.load(context, R.raw.gun1, 0);
			sounds[23]=soundPool.load(context, R.raw.ak45, 0);
			sounds[24]=soundPool.load(context, R.raw.kungfu, 0);
			sounds[25]=soundPool.load(context, R.raw.sword, 0);
			sounds[26]=soundPool.load(context, R.raw.grenade, 0);
			sounds[27]=soundPool.load(context, R.raw.snore, 0);
			sounds[28]=soundPool.load(context, R.raw.snif, 0);
			sounds[29]=soundPool.load(context, R.raw.clap, 0);
			sounds[30]=soundPool.load(context, R.raw.kiss, 0);
			sounds[31]=soundPool.load(context, R.raw.burp, 0);
			sounds[32]=soundPool.load(context, R.raw.cough, 0);
			sounds[33]=soundPool.load(context, R.raw.sneeze, 0);
			sounds[34]=soundPool.load(context, R.raw.laugh, 0);
			sounds[35]=soundPool.load(context, R.raw.raspberry, 0);
			sounds[36]=soundPool.load(context, R.raw.ufo, 0);
			sounds[37]=soundPool.load(context, R.raw.robotgun, 0);
			sounds[38]=soundPool.load(context, R.raw.lasereyes, 0);
			sounds[39]=soundPool.load(context, R.raw.teleporter, 0);
			sounds[40]=soundPool.load(context, R.raw.spaceship, 0);
			sounds[41]=soundPool.load(context, R.raw.ufo2, 0);
			sounds[42]=soundPool.load(context, R.raw.robot, 0);
			sounds[43]=soundPool.load(context, R.raw.robot2, 0);
			sounds[44]=soundPool.load(context, R.raw.rocket, 0);
			sounds[45]=soundPool.load(context, R.raw.guitar1, 0);
			sounds[46]=soundPool.load(context, R.raw.guitar2, 0);
			sounds[47]=soundPool.load(context, R.raw.guitar3, 0);
			sounds[48]=soundPool.load(context, R.raw.guitar4, 0);
			sounds[49]=soundPool.load(context, R.raw.guitar5, 0);
			sounds[50]=soundPool.load(context, R.raw.guitar6, 0);
			sounds[51]=soundPool.load(context, R.raw.guitar7, 0);
			sounds[52]=soundPool.load(context, R.raw.guitar8, 0);
			sounds[53]=soundPool.load(context, R.raw.guitar9, 0);
			
			
			
			
	}
		
		/**
		 * The surface callbacks do nothing; run checks that the surface is valid before each frame
		 * instead.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

		/**
		 * Draw loop: while running is true it locks the surface canvas, draws one frame and posts
		 * it. When the surface is not valid it keeps looping without drawing.
		 */
		@Override
		public void run() { 
			while (running) {
	         if (_panel.holder.getSurface().isValid()) {
	              Canvas c = null;
	              try {
	            	 // Drawing inside synchronized(holder) keeps it from overlapping the
	            	 // slide-direction writes in onTouchEvent, which lock on the same object.
	            	 c = holder.lockCanvas(null);
	                 synchronized (holder) {
	                	 _panel.onDraw(c);
	                 }
	              } catch (Exception e){
						e.printStackTrace();
					} finally { 
	                 // Posting in finally hands the canvas back even if onDraw throws, so the next
	                 // lockCanvas can succeed.
	                 if (c != null) {
	                   holder.unlockCanvasAndPost(c);
	                 }
	              }
			}
	     }
			
		}
		
		/**
		 * Must be paired with pause; each call starts a new thread, and calling it twice without
		 * pause would leave two threads drawing.
		 */
		public void resume() {
			running = true;
		   
			_thread = new Thread(this);
			
			// Reloads the saved page-view count so the interstitial cadence carries across
			// restarts.
			game_status=0;
			
			SharedPreferences settings = Circles.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			MyApp.sets_shown=settings.getInt("ss", 0);
			_thread.start();
		}
		 
		/**
		 * Saves the page-view count, then stops the draw thread and waits for it.
		 */
		public void pause() {
			try {
				SharedPreferences settings = Circles.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putInt("ss", MyApp.sets_shown);
		        editor.commit();
			}catch (Exception e){
					
			}
			boolean retry = true;
	        // running is cleared before the join; otherwise the loop would never end and join
	        // would block forever. An interrupted join is simply tried again.
	        running = false;
	        while(retry) {
	            try {
	                _thread.join();
	                retry = false;
	            }
	            catch(InterruptedException e) {
	               
	            }
	        }
	        
		   
		   
		}
		
		/**
		 * Records where a finger went down, in frame coordinates, and handles the speed, link and
		 * arrow buttons at once. Circle taps are left for the next onDraw to find. Always returns
		 * true so the view keeps receiving the gesture.
		 */
		@Override
			public boolean onTouchEvent(MotionEvent event) {
			 try {			  
  	        	Thread.sleep(16);
  	        	
  	        }catch (InterruptedException e){
  	        	
  	        }
		  
		  action = event.getAction();
		  actionCode = action & MotionEvent.ACTION_MASK;
		  // Example: a second finger going down gives action 0x0105, so pointerIndex is 1 and the
		  // new finger's position is read.
		  pointerIndex = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		  pointerId = event.getPointerId(pointerIndex);
		  pointerCount = event.getPointerCount();

		  // Scaling puts the touch in 480x800 frame space so it can be compared with the drawn
		  // layout.
		  touchX=(int) (scaleX*event.getX(pointerIndex));
		  touchY=(int) (scaleY*event.getY(pointerIndex));
		  

		  // Only a first or extra finger going down counts; every other event clears the touch.
		  if (event
		    .getAction() == MotionEvent.ACTION_DOWN
		    || MotionEventCompat
		    .getActionMasked(event) == MotionEvent.ACTION_POINTER_DOWN) {
		   
			
			  SharedPreferences settings = Circles.this.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			  SharedPreferences.Editor editor = settings.edit();
			  // Commit the edits!
			  editor.commit(); 

			  // speed button: doubles the spin speed, cycling back through stop
			  if (touchX>380 && touchX<450 && touchY<170){
				  // Example: 0.08 doubles to 0.16, which is above 0.1, so it becomes 0; the next
				  // tap doubles 0 to 0, which is then reset to 0.01.
				  circle_speed=circle_speed*2;
				  if (circle_speed>0.1){
					  circle_speed=0.0;
				  } else if (circle_speed==0.0){
					  circle_speed=0.01;
				  }
			  } else {
				  // more apps button
				  if (touchX<100 && touchY<170){
					  Intent i = new Intent(Intent.ACTION_VIEW,
							  Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio"));
					  Circles.this.startActivity(i);
				  }
				  // left arrow: previous set of circles
				  if (touchX<120 && touchY>700 && offset>0){
					  // Writes the direction under the holder lock so the change does not land in
					  // the middle of a frame.
					  synchronized (holder) { speed=1; }
					  // A page is counted only when the rings are at rest, not when an arrow is
					  // tapped during a slide.
					  if (offset_x==180) MyApp.sets_shown++;
					  // Example: once the count reaches 50, 60, 70 and so on, the interstitial is
					  // offered; counts of 40 and below never trigger it.
					  if (MyApp.sets_shown>40 && MyApp.sets_shown%10==0){
						  showInterstitial();
					  }
					  editor.putInt("ss", MyApp.sets_shown);
					  editor.commit();
				  }
				  // right arrow: next set of circles
				  if (touchX>360 && touchY>700 && offset<45){
					  synchronized (holder) { speed=-1; }
					  if (offset_x==180) MyApp.sets_shown++;
					  if (MyApp.sets_shown>40 && MyApp.sets_shown%10==0){
						  showInterstitial();
					  }
					  editor.putInt("ss", MyApp.sets_shown);
					  editor.commit();
				  }
			  }
		  }
		  else {
			  // Zeroing the touch stops moves and lifts from counting as taps in onDraw.
			  touchX=0;  touchY=0;
			  
			  
		  }
		
	
		return true;
			}
		
   /**
    * Draws one frame into frame1, checks any pending tap against the circles, blits the frame to
    * the screen, then moves the rotation and slide forward a step.
    */
   @Override
   public void onDraw(Canvas canvas) {
	   canvas1.drawColor(Color.BLACK);
		
	   // The backdrop is aligned to the bottom of the 800-pixel frame.
	   canvas1.drawBitmap(backdrop, 1, 800-backdrop.getHeight(), null);

	   // Outer ring: main_loop 0 to 5 draws circles offset+0 to offset+5.
	   main_loop=0;
	   while (main_loop<6){
		 
		 
	   // The angles passed to Math.cos and Math.sin are in radians. The outer ring is an ellipse
	   // with radii of 180 px horizontally and 252 px (180*1.4) vertically, centred at
	   // (offset_x+50, 410).
	   circle_x=offset_x+(int) (Math.cos(outer_circle+(main_loop*45))*outer_radius);
	 	circle_y=360+(int) ((Math.sin(outer_circle+(main_loop*45))*(outer_radius*1.4)));
	 	paint.setColor(Color.YELLOW);
	 	// A yellow disc with a slightly smaller magenta disc on top gives each outer circle a
	 	// 4-pixel border; the picture's box is 100 pixels square, centred at (circle_x+50,
	 	// circle_y+50).
	 	canvas1.drawCircle(circle_x+50, circle_y+50, 70+4, paint);
	 	paint.setColor(Color.MAGENTA);
	 	canvas1.drawCircle(circle_x+50, circle_y+50, 70, paint);
	 	canvas1.drawBitmap(circle[main_loop+offset], circle_x+circle_xoff[main_loop+offset], circle_y+circle_yoff[main_loop+offset], null);
			// The outer hit box is shifted: x must lie in (circle_x+15, circle_x+120) and y in
			// (circle_y+10, circle_y+120). A touch that falls inside plays the sound once and is
			// then cleared, so later frames do not play it again.
			if (touchX-15>circle_x && touchX<circle_x+100+20 && touchY-10>circle_y && touchY<circle_y+100+20){
		    soundPool.play(sounds[main_loop+offset], 1, 1, 0, 0, 1);
		    touchX=0;  touchY=0;
		    }
		    
		    main_loop++;
		}
	   
	   main_loop=6;
	   // Inner ring: main_loop 6 to 8 draws circles offset+6 to offset+8, on a true circle of
	   // radius 70.
	   while (main_loop<9){
		   
		    
		   
			// The angle is subtracted from a constant, so the inner ring turns opposite to the
			// outer one.
			circle_x=offset_x+(int) (Math.cos(360-outer_circle+(main_loop*90))*inner_radius);
		 	circle_y=360+(int) (Math.sin(360-outer_circle+(main_loop*90))*inner_radius);
		 	paint.setColor(Color.YELLOW);
		 	canvas1.drawCircle(circle_x+50, circle_y+50, 60+4, paint);
		 	paint.setColor(Color.BLUE);
		 	canvas1.drawCircle(circle_x+50, circle_y+50, 60, paint);
		 	canvas1.drawBitmap(circle[main_loop+offset], circle_x+circle_xoff[main_loop+offset], circle_y+circle_yoff[main_loop+offset], null);

				// The inner hit box is the plain 100x100 picture box; outer circles are tested
				// first, and because a hit clears the touch, one tap plays at most one sound.
				if (touchX>circle_x && touchX<circle_x+100 && touchY>circle_y && touchY<circle_y+100){
			    soundPool.play(sounds[main_loop+offset], 1, 1, 0, 0, 1);
			    touchX=0;  touchY=0;
			    }
			 
			 main_loop++;

		
	   }
	   
	     
	    // The button images sit where onTouchEvent tests for them: speed at x 380–450 and more at
	    // x below 100, both above y 170.
	    canvas1.drawBitmap(spin_speed, 380, 70, null);
	    canvas1.drawBitmap(more, 1, 70, null);
	    paint.setAlpha(100);
	    // The left arrow is drawn from the second set (offset 9) on, as touches act on it
	    // whenever offset>0.
	    if (offset>6){
	    paint.setColor(Color.RED);
	    canvas1.drawCircle(58, 680+55, 55, paint);
	    paint.setColor(Color.YELLOW);
	    canvas1.drawCircle(58, 680+55, 55-4, paint);
	    canvas1.drawBitmap(left, 16, 680+24, null);
	    }
	    // The right arrow is hidden on the last page (offset 45), where a tap on it is also
	    // ignored.
	    if (offset<45){
	    paint.setColor(Color.RED);
	    canvas1.drawCircle(480-65, 680+55, 55, paint);
	    paint.setColor(Color.YELLOW);
	    canvas1.drawCircle(480-65, 680+55, 55-4, paint);
	    canvas1.drawBitmap(right, 480-100, 680+24, null);
	    }
	   
	    // Stretches the whole 480x800 frame onto the screen rectangle set up in the constructor.
	    canvas.drawBitmap(frame1, fromrec, torec, null);
	    
	 
	   
	    // outer_circle is taken back by a whole turn (2*PI radians) once it exceeds one, which
	    // keeps the accumulated angle bounded without moving either ring.
	    outer_circle=outer_circle+circle_speed;
	    if (outer_circle>Math.PI*2){
	    	outer_circle=outer_circle-Math.PI*2;
	    }
	    
	    

	    
	    // Example for the left arrow: offset_x rises 20 per frame from 180 to 720, the page index
	    // drops by nine and the rings reappear at -400, then 29 more frames bring them to exactly
	    // 180.
	    if (speed==1){
	    	
	    	offset_x=offset_x+20;
	    	if(offset_x>700){
	    		offset=offset-9;
	    		offset_x=-400;
	    		
	    	}
	    }
	    // For the right arrow: offset_x falls from 180 to -420, the index rises by nine and the
	    // rings reappear at 700, then 26 more frames bring them to 180.
	    if (speed==-1){
	    	
	    	offset_x=offset_x-20;
	    	if(offset_x<-400){
	    		offset=offset+9;
	    		offset_x=700;
	    		
	    	}
	    }

	    	// Both jump values are 180 plus a multiple of 20, so each slide lands exactly on 180
	    	// and stops here; a slide's first step always leaves 180, so it cannot end at once.
	    	if (offset_x==180) speed=0;
	    
	    	} 
	}
}
