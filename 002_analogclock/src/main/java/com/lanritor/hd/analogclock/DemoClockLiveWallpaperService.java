/*
 * Draws an animated live wallpaper made of a background image, a centered analog clock, a field of
 * drifting drop sprites and a date line. The service's onCreate loads preferences and the sprite
 * size tables. Each engine then decodes and scales the images and calls fillData, which must run
 * after the drop bitmap exists. A Handler loop does the drawing: becoming visible posts draw,
 * which repaints and reposts itself, while hiding or destroying the surface removes the pending
 * frame. The drop state lives in parallel static lists that fillData and draw share.
 */
package com.lanritor.hd.analogclock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DemoClockLiveWallpaperService extends WallpaperService {

	public static Bitmap image2, hour, second, minute, bitmap,backgroundImage;
	static Context mContext;
	public static Bitmap leaf1;
	int hh, mm, ss;
	Calendar cal;
	long milliseconds;
	Bitmap.Config bitmapConfig;
	Typeface tf;

	static AppPrefs objPref;
	public int rh = 0, rm = 0, rs = 0;
	static int pos = 0;
	/**
	 * Screen size comes from preferences, while wdt and hgt are the offsets that center the square
	 * clock bitmaps; h40, also from preferences, sets the date bitmap's vertical place.
	 */
	static int height = 0, width = 0, hgt = 0, wdt = 0,h40=0, lastmin = 0;

	int sec_cnt = 1, hour_cnt = 1;
	String mmString = "", hhString = "";
	String date = "";
	
	/**
	 * Parallel lists indexed by drop number: the bitmap, matrix, x, y and alpha of drop i share
	 * index i, so all five must hold the same count, which fillData ensures.
	 */
	static ArrayList<Bitmap> arListBitmap = new ArrayList<Bitmap>();
	static ArrayList<Matrix> arListMatrix = new ArrayList<Matrix>();
	static ArrayList<Integer> arListPointx = new ArrayList<Integer>();
	static ArrayList<Integer> arListPointY = new ArrayList<Integer>();
	/**
	 * Sprite widths; entry j pairs with entry j of arListSizeHeight, so 40 with 10 gives a 40x10
	 * sprite.
	 */
	static ArrayList<Integer> arListSize = new ArrayList<Integer>();
	static ArrayList<Integer> arListSizeHeight = new ArrayList<Integer>();
	static ArrayList<Integer> arListAlpha = new ArrayList<Integer>();
	int r = 0,rr = 360;
	int bitmapWidth = 0;

	SimpleDateFormat df = new SimpleDateFormat("EEEE, MMMM dd");

	public DemoClockLiveWallpaperService() {
		super();
	}

	@Override
	public void onCreate() {
		mContext = this;
		objPref = new AppPrefs(mContext);
		tf = Typeface.createFromAsset(getAssets(), "COOPERHEWITT-LIGHT.OTF");
		cal = Calendar.getInstance();
		ss = cal.get(Calendar.SECOND);
		mm = cal.get(Calendar.MINUTE);
		// Calendar.HOUR is the 12-hour field, from 0 to 11.
		hh = cal.get(Calendar.HOUR);
		sec_cnt = ss;
		hour_cnt=mm; 
		
		arListSize.add(40);
		arListSize.add(50);
		arListSize.add(60);
		arListSize.add(25);
		arListSize.add(35);
		arListSize.add(30);
		arListSize.add(45);
		
		arListSizeHeight.add(10);
		arListSizeHeight.add(20);
		arListSizeHeight.add(20);
		arListSizeHeight.add(10);
		arListSizeHeight.add(15);
		arListSizeHeight.add(10);
		arListSizeHeight.add(15);
		
		height = objPref.getSheight();
		width = objPref.getSwidth();

		h40 = objPref.getW40();
		// The clock face and hands are scaled to a square as wide as the screen.
		bitmapWidth=objPref.getSwidth();
		
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		return new MyWallpaperEngine();
	}

	class MyWallpaperEngine extends Engine {
		MyWallpaperEngine() {
			try {
				leaf1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.drop_object);
				// leaf1 must be set before fillData runs, since fillData scales it into the drop
				// sprites.
				leaf1 = Bitmap.createScaledBitmap(leaf1, 30, 30, true);  
				
				
				backgroundImage = BitmapFactory.decodeResource(getResources(),
						R.drawable.background);
				backgroundImage = Bitmap.createScaledBitmap(backgroundImage, width,height, true);  

				image2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.clock_bg);
				image2 = Bitmap.createScaledBitmap(image2, bitmapWidth,bitmapWidth, true);  

				hour = BitmapFactory.decodeResource(getResources(), R.drawable.hour);
				hour = Bitmap.createScaledBitmap(hour, bitmapWidth,bitmapWidth, true);  

				minute = BitmapFactory.decodeResource(getResources(), R.drawable.min);
				minute = Bitmap.createScaledBitmap(minute, bitmapWidth,bitmapWidth, true);  

				second = BitmapFactory.decodeResource(getResources(), R.drawable.sec);
				second = Bitmap.createScaledBitmap(second, bitmapWidth,bitmapWidth, true);  

				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plain);
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth,bitmapWidth, true);  
				

				// Centering offsets: for a 1080x1920 screen and a 1080 square, wdt is 0 and hgt is
				// 420.
				wdt = (width - hour.getWidth()) / 2;
				hgt = (height - hour.getHeight()) / 2;
				
				fillData();
			} catch (Exception e) {
			 
			}
		}

		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() { 
			@Override
			public void run() {
				try {
					draw();
				} catch (Exception e) {
				}
			}
		};
		private boolean visible = true;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		/**
		 * Becoming visible starts the draw loop; hiding removes the pending frame so nothing is
		 * drawn while hidden.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			try {
				this.visible = visible;
				if (visible) {
					handler.post(drawRunner);
				} else {
					handler.removeCallbacks(drawRunner);
				}
			} catch (Exception e) {
				
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			
			try {
				visible = false;
				handler.removeCallbacks(drawRunner);
			} catch (Exception e) {
				
			}
		}

		/**
		 * Repaints at once when the home screen scrolls; draw clears and reposts its runner, so
		 * only one frame stays queued.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			try {
				draw();
			} catch (Exception e) {
				
			}
		}

		int i = 0;

		void draw() {
			 
			SurfaceHolder holder = getSurfaceHolder(); 
			Canvas c = null;  
			cal = Calendar.getInstance();
			Paint paint = null;
			mm = cal.get(Calendar.MINUTE);
			hh = cal.get(Calendar.HOUR);
			ss = cal.get(Calendar.SECOND);

			if (mm < 10) {
				mmString = "0" + mm;
			} else {
				mmString = mm + "";
			}
			// Hour 0 of the 12-hour field is shown as 12, and other hours are padded to two
			// digits, so 7 becomes 07.
			if (hh == 0) {
				hhString = "12";
			} else if (hh < 10) {
				hhString = "0" + hh;
			} else {
				hhString = hh + "";
			}
			date = "  " + cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toString().toUpperCase() + " | " + cal.get(Calendar.DAY_OF_MONTH) + "  ";
			     
			Date todayDate = new Date();  
			String thisDate = df.format(todayDate);     
				  
			try {  
				c = holder.lockCanvas(); 
				c.drawColor(Color.BLACK);      
				if (c != null) {  
					int w = hour.getWidth(), h = hour.getHeight();     
					    
					Matrix matrixbg = new Matrix();
					c.drawBitmap(backgroundImage, 0, 0, null);    
					   
					matrixbg.setTranslate(wdt, hgt);
					c.drawBitmap(image2, matrixbg, null);

					Matrix matrixhour = new Matrix();
					matrixhour.setTranslate(wdt, hgt);
					Matrix matrixminute = new Matrix();
					matrixminute.setTranslate(wdt, hgt);
					Matrix matrixsecond = new Matrix();
					matrixsecond.setTranslate(wdt, hgt);

					// The hour hand turns half a degree per minute in integer degrees: at 3:30 it
					// is (3*60+30)/2 = 105. The rotation pivots on the bitmap center, which the
					// translate places at the clock's middle.
					matrixhour.preRotate((hh * 60 + mm) / 2, w / 2, h / 2);
					c.drawBitmap(hour, matrixhour, null);

					// Minute and second hands move 6 degrees per unit, so 30 gives 180 degrees.
					matrixminute.preRotate((mm * 6), w / 2, h / 2);
					c.drawBitmap(minute, matrixminute, null);
					
					matrixsecond.preRotate((ss * 6), w / 2, h / 2);
					c.drawBitmap(second, matrixsecond, null);
				
					Paint paint2 = new Paint();
					paint2.setColor(Color.BLACK);
					
					paint2.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
					paint2.setTextSize(20); 
					  
					paint = new Paint();     
					// Draws and then advances each drop; the lists must hold at least
					// getNumberofballoon() entries, and fillData builds them with that count.
					for (int i = 0; i < objPref.getNumberofballoon(); i++) {  
						
						// Even drops fade by one alpha step per frame while alpha is above 1; odd
						// drops keep their alpha until reset.
						paint.setAlpha(arListAlpha.get(i)-1);
						
						if ( arListAlpha.get(i)-1 > 0) {
							if(i%2==0)
								arListAlpha.set(i,arListAlpha.get(i)-1);
						}
						
						// The matrix takes the position before this frame's move, so the drop is
						// drawn where it was.
						arListMatrix.get(i).setTranslate(arListPointx.get(i), arListPointY.get(i));
						// Every third drop drifts right and wraps to -10 after the right edge; the
						// rest drift left and reappear at width+10 once they reach -50.
						if(i%3==0){
							arListPointx.set(i,arListPointx.get(i) + 1);
							if(arListPointx.get(i) >= objPref.getSwidth()){
								arListPointx.set(i,-10);
							}
						}
						else{
							arListPointx.set(i,arListPointx.get(i) - 1);
							
							if((arListPointx.get(i) <= -50)){
								arListPointx.set(i, objPref.getSwidth()+10);
							}
						}
						
						c.drawBitmap(arListBitmap.get(i), arListMatrix.get(i),  paint);
						
						// Even drops fall 1 pixel per frame and odd ones fall 2.
						if(i%2==0){
							
							arListPointY.set(i, arListPointY.get(i) + 1);
						}
						else{
							arListPointY.set(i, arListPointY.get(i) + 2);
						}
						
						// A drop past the bottom restarts at the top with a fresh alpha from 220
						// to 255. The next frame adds 1 or 2 before this check runs again, so y=0
						// does not retrigger it.
						if ((arListPointY.get(i) >= objPref.getSheight()) || (arListPointY.get(i) <= 0)) {
							arListAlpha.set(i,randomX(220, 255)); 
							arListPointY.set(i, 0);  
						}
					}

					r++;
					rr--;
					
					Paint paintdt = new Paint();
					paintdt.setColor(Color.WHITE);
					
					paintdt.setTypeface(tf);
					
					paintdt.setTextSize(30);  
					
					Matrix dtMatrix = new Matrix();
					// The date bitmap is placed at y = bitmapWidth - h40, with its left edge at
					// wdt.
					dtMatrix.setTranslate(wdt, (bitmapWidth-h40)); 
					c.drawBitmap(drawTextToBitmap(mContext, thisDate), dtMatrix,null); 
				}
			} catch (Exception e) {

			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c); 
				}
			}
			// Removing first keeps a single pending frame even when draw also runs from
			// onOffsetsChanged; the next frame then comes 2 ms later.
			handler.removeCallbacks(drawRunner); 
			handler.postDelayed(drawRunner, 2); 
		}
	}

	/**
	 * Rebuilds the drops' bitmaps, positions, matrices and alphas.
	 */
	public static void fillData() {
		// Needs leaf1 and objPref set; if scaling throws, the exception is swallowed and the lists
		// stay cleared.
		try {
			
			arListPointx.clear();
			arListPointY.clear();
			arListMatrix.clear();
			arListBitmap.clear();
			arListAlpha.clear();
			
			Bitmap bitmap1 = null;  
			ArrayList<Bitmap> arTempList = new ArrayList<Bitmap>();
			// Builds one sprite per size pair, seven in all.
			for (int j = 0; j < arListSize.size(); j++) {
				
				bitmap1 = Bitmap.createScaledBitmap(leaf1,arListSize.get(j), arListSizeHeight.get(j), true);
				arTempList.add(bitmap1);
			}
			
			for (int i = 0; i < objPref.getNumberofballoon(); i++) {
				  
				// Shuffling and then taking index 0 picks a random sprite for each drop, and drops
				// share sprite instances.
				Collections.shuffle(arTempList);
				
				arListBitmap.add(arTempList.get(0));
				arListPointx.add(randomX(0, objPref.getSwidth())); 
				arListPointY.add(randomX(0, objPref.getSheight()));
				
				Matrix mat = new Matrix();
				arListMatrix.add(mat);
				arListAlpha.add(randomX(220, 255));
			}
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * Returns a value from Low to High inclusive: randomX(220, 255) is nextInt(36)+220. High must
	 * be at least Low, or nextInt throws.
	 */
	public static int randomX(int Low, int High) {
		Random r = new Random();
		return r.nextInt(High - Low + 1) + Low;
	}


	/**
	 * Draws gText in white on a mutable copy of the shared bitmap, so the shared image itself
	 * stays unchanged.
	 */
	public Bitmap drawTextToBitmap(Context gContext, String gText) {
		Resources resources = gContext.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bmp = bitmap;
		bitmapConfig = bmp.getConfig();
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		bmp = bmp.copy(bitmapConfig, true);

		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); 

		paint.setColor(Color.WHITE);
		paint.setTypeface(tf);
		// text size in pixels
		paint.setTextSize((int) (20 * scale)); 
				   
		// draw text to the Canvas center
		Rect bounds = new Rect();
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		int x = (bmp.getWidth() - bounds.width()) / 2;
		// y is used as the text baseline, so the glyphs sit slightly above true center; at density
		// 2 the text is 40 px.
		int y = (bmp.getHeight() - bounds.height()) / 2;

		canvas.drawText(gText, x, y, paint);

		return bmp; 
	}
}
