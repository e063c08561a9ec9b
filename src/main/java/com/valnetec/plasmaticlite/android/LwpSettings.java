/*
 * Settings screen for the plasma wallpaper. onCreate finds the seek bars, radio groups and
 * checkboxes and attaches listeners that keep each percentage label, the palette thumbnail and the
 * shown or hidden warp and rotation groups in step with the controls. It then calls GetPrefs to
 * load the saved values into those controls. Saving runs the other way: onPause and onStop call
 * SetVars to copy every control into the int fields, then StorePrefs writes those fields to the
 * "plasmaSettings" preferences. While the screen is open the widgets hold the live state, and the
 * fields only carry values between the widgets and the preferences.
 */
package com.valnetec.plasmaticlite.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LwpSettings extends Activity {
	
	private static final String FBOOK = "http://www.facebook.com/exampledev";
	private static final String TWITT = "http://www.twitter.com/exampledev";
	private static final String BLOG = "http://blog.exampledev.example";
	private static final String TUMBLR = "http://tumblr.exampledev.example";
	
	private static final String gp = "https://play.google.com/store/apps/developer?id=Example+Developer";
	
	private RadioGroup resGroup, RotDir;
	private CheckBox RotateSwitch, XwarpSwitch, YwarpSwitch;
	private SeekBar ColorBar, XsclBar, XWarpBar, XWSpdBar, YsclBar, YWarpBar, YWSpdBar, RotationBar, flowSpd;
	private LinearLayout rgroup, hgroup, vgroup;
	private TextView hd1i, hd2i, hsi, vd1i, vd2i, vsi, ri, hdlab1, vdlab1, fsi;
	private ImageView palT;
	
	/**
	 * Copies of each setting. GetPrefs fills them from preferences, and SetVars overwrites them
	 * from the widgets before every save, so what the listeners write into color and flowSpdI only
	 * lasts until the next SetVars.
	 */
	private int color = 0;
	private int Xperiod = 0;
	private int Xwarp = 0;
	private int Xwarpspeed = 0;
	private int Yperiod = 0;
	private int Ywarp = 0;
	private int Ywarpspeed = 0;
	private int rotate = 0;
	/**
	 * Position of the checked child inside resGroup, not a view id, so reordering the radio
	 * buttons in the layout changes which option a stored number selects.
	 */
	private int resolution;
	/**
	 * Position of the checked child inside RotDir, 0 or 1.
	 */
	private int rotateDir = 0;
	/**
	 * Checkbox states stored as 1 for checked and 0 for unchecked.
	 */
	private int XwarpSW = 0;
	private int YwarpSW = 0;
	private int RotSW = 0;
	private int flowSpdI;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.plassettings);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

		// These lookups must finish before the listeners and GetPrefs below, which use the fields.
		resGroup = (RadioGroup) findViewById(R.id.resgroup);
		RotDir = (RadioGroup) findViewById(R.id.rotdir);
		ColorBar = (SeekBar) findViewById(R.id.palette);
		XsclBar = (SeekBar) findViewById(R.id.xperiod);
		XWarpBar = (SeekBar) findViewById(R.id.xwarpamount);
		XWSpdBar = (SeekBar) findViewById(R.id.xwarpspeed);
		YsclBar = (SeekBar) findViewById(R.id.yperiod);
		YWarpBar = (SeekBar) findViewById(R.id.ywarpamount);
		YWSpdBar = (SeekBar) findViewById(R.id.ywarpspeed);
		RotationBar = (SeekBar) findViewById(R.id.rotation);
		XwarpSwitch = (CheckBox) findViewById(R.id.xwarpswitch);
		YwarpSwitch = (CheckBox) findViewById(R.id.ywarpswitch);
		RotateSwitch = (CheckBox) findViewById(R.id.rotateswitch);
		rgroup = (LinearLayout) findViewById(R.id.rgroup);
		hgroup = (LinearLayout) findViewById(R.id.hgroup);
		vgroup = (LinearLayout) findViewById(R.id.vgroup);
		hdlab1 = (TextView) findViewById(R.id.hdlab1);
		vdlab1 = (TextView) findViewById(R.id.vdlab1);
		hd1i = (TextView) findViewById(R.id.hd1i);
		hd2i = (TextView) findViewById(R.id.hd2i);
		hsi = (TextView) findViewById(R.id.hsi);
		vd1i = (TextView) findViewById(R.id.vd1i);
		vd2i = (TextView) findViewById(R.id.vd2i);
		vsi = (TextView) findViewById(R.id.vsi);
		ri = (TextView) findViewById(R.id.ri);
		fsi = (TextView) findViewById(R.id.fsi);
		flowSpd = (SeekBar) findViewById(R.id.flowspd);
		palT = (ImageView) findViewById(R.id.palthumb);
		
		flowSpd.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar flowSpd, int progress,
					boolean fromUser) {
				// setProgress calls from GetPrefs also reach this callback, with fromUser false.
				// They are skipped here because GetPrefs writes the label itself.
				if (fromUser) {
				
					flowSpdI = progress;
					fsi.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		
		// The remaining bars follow the same pattern: the listener only updates the label, and the
		// value itself is read from the bar in SetVars.
		XsclBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar XsclBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					hd1i.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		XWarpBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar XWarpBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					hd2i.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		XWSpdBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar XWSpdBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					hsi.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		YsclBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar YsclBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					vd1i.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		YWarpBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar YWarpBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					vd2i.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		YWSpdBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar YWSpdBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					vsi.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		RotationBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar RotationBar, int progress,
					boolean fromUser) {
				if (fromUser) {
				
					ri.setText(progress+ "%"); 
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
		// Shows the rotation controls only while rotation is switched on.
		RotateSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener(){
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        if(isChecked){
		        	rgroup.setVisibility(View.VISIBLE);
		        }
		        if(!isChecked){
		        	rgroup.setVisibility(View.GONE);
		        }
		    }
		});
		XwarpSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener(){
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        // While the horizontal warp group is shown, the first density label reads "Density
		        // 1"; when hidden it goes back to "Density".
		        if(isChecked){
		        	hgroup.setVisibility(View.VISIBLE);
		        	hdlab1.setText("Density 1");
		        }
		        if(!isChecked){
		        	hgroup.setVisibility(View.GONE);
		        	hdlab1.setText("Density");
		        }
		    }
		});
		YwarpSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener(){
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        // Same label and visibility rule as the horizontal switch, applied to the vertical
		        // group.
		        if(isChecked){
		        	vgroup.setVisibility(View.VISIBLE);
		        	vdlab1.setText("Density 1");
		        }
		        if(!isChecked){
		        	vgroup.setVisibility(View.GONE);
		        	vdlab1.setText("Density");
		        }
		    }
		});
		ColorBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar ColorBar, int progress,
					boolean fromUser) {
				// Progress 0 to 10 selects drawable palette0 to palette10 for the thumbnail; any
				// other value leaves the current image in place.
				if (fromUser) {
					color = progress;
					switch(color){
					case 0:	palT.setImageResource(R.drawable.palette0);
								break;
					case 1:	palT.setImageResource(R.drawable.palette1);
								break;
					case 2:	palT.setImageResource(R.drawable.palette2);
								break;
					case 3:	palT.setImageResource(R.drawable.palette3);
								break;
					case 4:	palT.setImageResource(R.drawable.palette4);
								break;
					case 5:	palT.setImageResource(R.drawable.palette5);
								break;
					case 6:	palT.setImageResource(R.drawable.palette6);
								break;
					case 7: palT.setImageResource(R.drawable.palette7);
								break;
					case 8: palT.setImageResource(R.drawable.palette8);
								break;
					case 9: palT.setImageResource(R.drawable.palette9);
								break;
					case 10:palT.setImageResource(R.drawable.palette10);
								break;
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
				
			
		});
			
		// Runs after every listener is attached, so a setChecked call that changes a checkbox also
		// fires its listener.
		GetPrefs();//sets up radio buttons and switches
		
		//Rate app?
		apprater.app_launched(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// SetVars must run before StorePrefs, otherwise the fields written would be the ones
		// GetPrefs loaded or a listener last set.
		SetVars();//get values from ui
		StorePrefs();
	}
	@Override
	protected void onPause(){
		super.onPause();
		SetVars();//get values from ui
		StorePrefs();
	}
	
	/**
	 * Reads every control into the fields. Each field is overwritten on every call, except
	 * rotateDir, which changes only for positions 0 and 1.
	 */
	public void SetVars(){//get settings values from UI and store into variables
		int resId = resGroup.getCheckedRadioButtonId();
		int RDir = RotDir.getCheckedRadioButtonId();
		// Turns the checked button's id into its position. For example, with the third button
		// checked the result is 2, which is also the default in GetPrefs.
		resolution = resGroup.indexOfChild(findViewById(resId));
		color = ColorBar.getProgress();
		flowSpdI = flowSpd.getProgress();
		
		Xperiod = XsclBar.getProgress();
		Xwarp = XWarpBar.getProgress();
		Xwarpspeed = XWSpdBar.getProgress();
		
		Yperiod = YsclBar.getProgress();
		Ywarp = YWarpBar.getProgress();
		Ywarpspeed = YWSpdBar.getProgress();
		
		rotate = RotationBar.getProgress();
		int rotDirIndex = RotDir.indexOfChild(findViewById(RDir));
		// Only positions 0 and 1 update rotateDir; any other index leaves the previous value.
		switch(rotDirIndex){
			case 0:
				rotateDir = 0;
				break;
			case 1:
		    	rotateDir = 1;
		    	break;
		}
		
		// Each checkbox becomes 1 when checked and 0 when not.
		if(XwarpSwitch.isChecked()){
		    XwarpSW = 1;
		}
		if(!XwarpSwitch.isChecked()){
		    XwarpSW = 0;
		}
		if(YwarpSwitch.isChecked()){
		    YwarpSW = 1;
		}
		if(!YwarpSwitch.isChecked()){
		    YwarpSW = 0;
		}
		if(RotateSwitch.isChecked()){
		    RotSW = 1;
		}
		if(!RotateSwitch.isChecked()){
		    RotSW = 0;
		}
	}
	
	/**
	 * The keys here must match the ones GetPrefs reads, including "rotSW" and "timescale", whose
	 * names differ from the fields they hold.
	 */
	public void StorePrefs(){//app will come back to same settings
		SharedPreferences settings = getSharedPreferences("plasmaSettings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("resolution", resolution);
		editor.putInt("color", color);
		editor.putInt("Xperiod", Xperiod);
		editor.putInt("Xwarp", Xwarp);
		editor.putInt("Xwarpspeed", Xwarpspeed);
		editor.putInt("Yperiod", Yperiod);
		editor.putInt("Ywarp", Ywarp);
		editor.putInt("Ywarpspeed", Ywarpspeed);
		editor.putInt("rotate", rotate);
		editor.putInt("rotateDir", rotateDir);
		editor.putInt("rotSW", RotSW);
		editor.putInt("XwarpSW", XwarpSW);
		editor.putInt("YwarpSW", YwarpSW);
		editor.putInt("timescale", flowSpdI);
		// commit writes synchronously, so onPause and onStop wait until the file is saved.
		editor.commit();
	}
	
	/**
	 * Defaults apply only when a key is absent. On first run this selects resolution position 2,
	 * palette 1, 50 for rotation, 32 for both periods and 100 for flow speed.
	 */
	public void GetPrefs() {//set options to previous values
		SharedPreferences prefs = getSharedPreferences("plasmaSettings", MODE_PRIVATE);
		resolution = prefs.getInt("resolution", 2);
		color = prefs.getInt("color", 1);
		RotSW = prefs.getInt("rotSW", 0);
		XwarpSW = prefs.getInt("XwarpSW", 0);
		YwarpSW = prefs.getInt("YwarpSW", 0);
		rotateDir = prefs.getInt("rotateDir", 0);
		rotate = prefs.getInt("rotate", 50);
		Xwarp = prefs.getInt("Xwarp", 100);
		Xperiod = prefs.getInt("Xperiod", 32);
		Xwarpspeed = prefs.getInt("Xwarpspeed", 50);
		Ywarp = prefs.getInt("Ywarp", 100);
		Yperiod = prefs.getInt("Yperiod", 32);
		Ywarpspeed = prefs.getInt("Ywarpspeed", 50);
		flowSpdI = prefs.getInt("timescale", 100);
		// Each setProgress is paired with its own label update, because the listeners ignore
		// changes not made by the user.
		flowSpd.setProgress(flowSpdI);
		fsi.setText(flowSpdI + "%");
		ColorBar.setProgress(color);
		XsclBar.setProgress(Xperiod);
		hd1i.setText(Xperiod+ "%");
		XWarpBar.setProgress(Xwarp);
		hd2i.setText(Xwarp+ "%");
		XWSpdBar.setProgress(Xwarpspeed);
		hsi.setText(Xwarpspeed+ "%"); 
		YsclBar.setProgress(Yperiod);
		vd1i.setText(Yperiod+ "%"); 
		YWarpBar.setProgress(Ywarp);
		vd2i.setText(Ywarp+ "%");
		YWSpdBar.setProgress(Ywarpspeed);
		vsi.setText(Ywarpspeed+ "%");
		RotationBar.setProgress(rotate);
		ri.setText(rotate+ "%");
		// Stored positions are turned back into button ids, so each stored position must name an
		// existing child of its group for the cast and getId to succeed.
		RotDir.check(((RadioButton) RotDir.getChildAt(rotateDir)).getId()); 
		resGroup.check(((RadioButton) resGroup.getChildAt(resolution)).getId()); 
		
		// Visibility and label are set here as well as in the listeners, because setChecked fires
		// a listener only when the checked state actually changes. A stored value other than 0 or
		// 1 leaves the checkbox as inflated.
		if(XwarpSW == 0){
			XwarpSwitch.setChecked(false);
			hgroup.setVisibility(View.GONE);
			hdlab1.setText("Density");
		}
		if(XwarpSW == 1){
			XwarpSwitch.setChecked(true);
			hgroup.setVisibility(View.VISIBLE);
			hdlab1.setText("Density 1");
		}
		if(YwarpSW == 0){
			YwarpSwitch.setChecked(false);
			vgroup.setVisibility(View.GONE);
			vdlab1.setText("Density");
		}
		if(YwarpSW == 1){
			YwarpSwitch.setChecked(true);
			vgroup.setVisibility(View.VISIBLE);
			vdlab1.setText("Density 1");
		}
		if(RotSW == 0){
			RotateSwitch.setChecked(false);
			rgroup.setVisibility(View.GONE);
		}
		if(RotSW == 1){
			RotateSwitch.setChecked(true);
			rgroup.setVisibility(View.VISIBLE);
		}
		// Same palette mapping as the ColorBar listener; keep both in step when palettes are
		// added.
		switch(color){
		case 0:	palT.setImageResource(R.drawable.palette0);
					break;
		case 1:	palT.setImageResource(R.drawable.palette1);
					break;
		case 2:	palT.setImageResource(R.drawable.palette2);
					break;
		case 3:	palT.setImageResource(R.drawable.palette3);
					break;
		case 4:	palT.setImageResource(R.drawable.palette4);
					break;
		case 5:	palT.setImageResource(R.drawable.palette5);
					break;
		case 6:	palT.setImageResource(R.drawable.palette6);
					break;
		case 7: palT.setImageResource(R.drawable.palette7);
					break;
		case 8: palT.setImageResource(R.drawable.palette8);
					break;
		case 9: palT.setImageResource(R.drawable.palette9);
					break;
		case 10:palT.setImageResource(R.drawable.palette10);
					break;
		}
	} 
	
	/**
	 * Opens the fixed address through ACTION_VIEW so the system picks the app. startActivity
	 * throws ActivityNotFoundException if no app handles it. The handlers after this one work the
	 * same way.
	 */
	public void onfbClick(View view) {
		Uri fb = Uri.parse(FBOOK);
		Intent facebook = new Intent(Intent.ACTION_VIEW,fb);
		startActivity(facebook);
	}
	
	public void ontwitClick(View view) {
		Uri tw = Uri.parse(TWITT);
		Intent twitter = new Intent(Intent.ACTION_VIEW,tw);
		startActivity(twitter);
	}
	 
	public void onblogClick(View view) {
		Uri bl = Uri.parse(BLOG);
		Intent blog = new Intent(Intent.ACTION_VIEW,bl);
		startActivity(blog);
	}
	public void ontumbClick(View view) {
		Uri tr = Uri.parse(TUMBLR);
		Intent tumblr = new Intent(Intent.ACTION_VIEW,tr);
		startActivity(tumblr);
	}
	public void ongpClick(View view) {
		Uri gplay = Uri.parse(gp);
		Intent gpl = new Intent(Intent.ACTION_VIEW,gplay);
		startActivity(gpl);
	}
	
	/**
	 * Both dialog handlers pass this activity to helpers whose code lives elsewhere.
	 */
	public void onfullClick(View view) {
		buy.showBuyDialog(this);
	} 
	
	public void onlrClick(View view) {
		latest.showLatestDialog(this);
	} 

}
