/*
 * Runs a surprise-egg opening game on a board of 20 egg buttons. resetGame gives each button a
 * random egg type within per-level quotas from applyLevelLimits. The shared field currentImageName
 * then drives onImageClick as a state machine: three typed unwrap stages, two generic stages, a
 * boxed toy, then the toy itself. Opening every egg raises the level and shows a level popup, and
 * passing maxLevel starts the Completed screen. Lifecycle methods also arm four reminder alarms,
 * refresh a banner every 45 seconds while resumed, count resumes for a rating prompt, and fetch
 * related-app images on a background thread.
 */
package pelletix.com.surpriseeggsgirls;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.related.ImageFiles;
import app.related.RelatedAppLoader;
import app.ui.AdsActivity;
import app.ui.AnimationHelper;
import app.ui.PopupDismissListener;
import app.ui.SoundPlayer;
import app.rate.dialog.DismissListener;
import app.rate.dialog.FeedbackEmailListener;
import app.rate.dialog.RateMarketListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MainActivity extends AdsActivity {
	/**
	 * Name of the drawable last chosen for the big egg view. Its substrings ("box", "toy",
	 * "_egg_1" to "_egg_3", "egg_4", "egg_5") decide which branch onImageClick takes next, so
	 * drawable names shape the game flow.
	 */
	public String currentImageName = "kinder_egg_1";
	/**
	 * Last name built by eggResourceFor, for example "men_egg_2" or "egg_4".
	 */
	public String eggImageName = "";

	public AnimationHelper animationHelper;
	public SoundPlayer soundHelper;
	public MediaPlayer mediaPlayer;

	/**
	 * Id of the drawable most recently picked for the big view. It is 0 when getIdentifier finds
	 * no drawable of that name.
	 */
	public int currentResId = R.drawable.kinder_egg_1;
	public String currentToyName = "toy1";

	/**
	 * Must equal the length of eggButtonIds and eggOpened, and the sum of each level's quotas in
	 * applyLevelLimits, which is 20 for every level.
	 */
	public int eggCount = 20;
	public EggType[] eggTypes = new EggType[eggCount];

	public ImageView eggBackView;
	public ImageView eggFrontView;
	public ImageView mainEggView;
	public ImageView eggButtonView;
	public ImageView effectView;
	public RotateAnimation rotateAnimation;

	/**
	 * Arms four wake-up alarms that broadcast to AlarmNotificationReceiver. Each alarm reuses the
	 * same intent and differs only by request code.
	 */
	public void scheduleRefreshAlarms(){
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		Intent intentRefresh = new Intent(getApplicationContext(), AlarmNotificationReceiver.class);
		// i starts at -1 and grows by 2 per pass, so the alarms fall 1, 3, 5 and 7 days from now.
		int i = -1;
		for(int count = 1; count <= 4; count++) {
			// Request codes 1 to 4 keep the four PendingIntents distinct. cancel first removes any
			// alarm armed earlier with the same code, so calling this on every onCreate replaces
			// the schedule instead of stacking it.
			PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), count, intentRefresh, 0);

			am.cancel(pi);
			Calendar c = Calendar.getInstance();
			i += 2;
			c.add(Calendar.DATE, i);

			if (Build.VERSION.SDK_INT >= 23) {
				// Fires even while the device is in Doze mode
				am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
			} else if (Build.VERSION.SDK_INT >= 19) {
				// From API 19, set may be deferred by the system, so setExact is used to keep the
				// chosen time.
				am.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi );
			} else {
				// Before API 19, set already fires at the given time.
				am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
			}
		}

	}


	/**
	 * One-based number of the egg being opened. Subtract one to index eggTypes, eggOpened and
	 * eggButtonIds.
	 */
	public int selectedEgg = 1;
	/**
	 * repeatIndex is read only in the OutOfMemoryError fallback of onImageClick. retryCount counts
	 * how often pickToyImage has re-drawn a toy that was already unlocked.
	 */
	public int repeatIndex = 5, retryCount = 0;
	/**
	 * Runs from 1 to maxLevel. It picks the background in resetGame, the quotas in
	 * applyLevelLimits and the popup layout after a board is cleared.
	 */
	public int level = 1;
	/**
	 * Counts taps on a revealed toy. Two taps play animations, and the third tap moves on to
	 * another closed egg.
	 */
	public int toyClicks = 0;

	/**
	 * Per-type quotas for the current board. A quota of 0 keeps that type off the board entirely.
	 */
	public int balerinaLimit = 0;
	public int kinderLimit = 0;
	public int butterflyLimit = 0;
	public int sportLimit = 0;
	public int kenLimit = 0;
	public int mermaidLimit = 0;
	public int loopsLimit = 0;
	public int driveLimit = 0;
	public int ponyLimit = 0;
	public int workLimit = 0;
	public int fashionLimit = 0;
	public int kidsLimit = 0;
	public int musicLimit = 0;
	public int makeupLimit = 0;
	public int animalLimit = 0;

	/**
	 * Number of eggs of each type placed so far on the current board. These are compared against
	 * the quotas in pickRandomType.
	 */
	public int balerinaCount = 0;
	public int kinderCount = 0;
	public int butterflyCount = 0;
	public int sportCount = 0;
	public int kenCount = 0;
	public int mermaidCount = 0;
	public int loopsCount = 0;
	public int driveCount = 0;
	public int ponyCount = 0;
	public int workCount = 0;
	public int fashionCount = 0;
	public int kidsCount = 0;
	public int musicCount = 0;
	public int makeupCount = 0;
	public int animalCount = 0;

	/**
	 * Toy drawable base names for each egg type. Each name is also looked up with "_box" and
	 * "_small" suffixes. The trailing numbers are the entry counts.
	 */
	public String[] balerinaToys = {"toy51", "toy52", "toy53", "toy54", "toy55", "toy56", "toy57", "toy58", "toy59"};//9
	public String[] kinderToys = {"toy197", "toy201", "toy202", "toy206", "toy19", "toy49", "toy50", "toy38"};//8
	public String[] butterflyToys = {"toy98", "toy99", "toy100", "toy101", "toy102", "toy103", "toy104", "toy105", "toy106", "toy107", "toy108"};//11
	public String[] sportToys = {"toy21", "toy63", "toy77", "toy92", "toy93", "toy94", "toy95", "toy96", "toy97", "toy109", "toy74"};//11
	public String[] kenToys = {"toy191", "toy135", "toy136", "toy137", "toy138", "toy139", "toy140", "toy141", "toy142", "toy3"};//10
	public String[] mermaidToys = {"toy17", "toy162", "toy163", "toy164", "toy165", "toy166", "toy167", "toy168", "toy169", "toy170", "toy20"};//11
	public String[] loopsToys = {"toy143", "toy145", "toy146", "toy147", "toy148", "toy149", "toy150", "toy152", "toy153", "toy154", "toy155"};//11
	public String[] driveToys = {"toy9", "toy110", "toy111", "toy112", "toy113", "toy114", "toy203", "toy195"};//8
	public String[] ponyToys = {"toy2", "toy177", "toy178", "toy180", "toy181", "toy182", "toy183", "toy184", "toy185", "toy179", "toy186", "toy187", "toy39", "toy40", "toy41", "toy42"};//16
	public String[] workToys = {"toy70", "toy71", "toy72", "toy73", "toy75", "toy76", "toy78", "toy79", "toy64"};//9
	public String[] fashionToys = {"toy60", "toy61", "toy62", "toy65", "toy66", "toy67", "toy68", "toy69", "toy115", "toy117", "toy118", "toy119"};//12
	public String[] kidsToys = {"toy123", "toy124", "toy125", "toy126", "toy127", "toy128", "toy129", "toy130", "toy131", "toy132", "toy133", "toy134", "toy151", "toy200", "toy12", "toy13", "toy81", "toy85"};//18
	public String[] musicToys = {"toy5", "toy116", "toy171", "toy172", "toy173", "toy174", "toy175", "toy198", "toy199", "toy190", "toy193", "toy80"};//12
	public String[] makeupToys = {"toy28", "toy29", "toy31", "toy33", "toy156", "toy157", "toy158", "toy159", "toy160", "toy161", "toy204"};//11
	public String[] animalToys = {"toy1", "toy7", "toy10", "toy11", "toy14", "toy15", "toy47", "toy82", "toy83", "toy84", "toy188", "toy189", "toy192", "toy194"};//14


	/**
	 * Last value rolled in pickRandomType, from 1 to 15.
	 */
	public int randomRoll;

	/**
	 * Rebuilds the board for the current level: background, quotas, one random type per egg
	 * button, all eggs closed, and egg 1 selected. Quotas and counts must be zeroed before
	 * applyLevelLimits, and the types must be assigned before resetEggButton reads eggTypes.
	 */
	public final void resetGame(){
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_main);

		// Levels 2 and 6 share lvl6bg, and level 10 reuses lvl5bg. Level 1 and any value outside 2
		// to 10 fall to lvl1bg.
		switch (level){
			case 2:
				layout.setBackgroundResource(R.drawable.lvl6bg);
				break;
			case 3:
				layout.setBackgroundResource(R.drawable.lvl3bg);
				break;
			case 4:
				layout.setBackgroundResource(R.drawable.lvl4bg);
				break;
			case 5:
				layout.setBackgroundResource(R.drawable.lvl5bg);
				break;
			case 6:
				layout.setBackgroundResource(R.drawable.lvl6bg);
				break;
			case 7:
				layout.setBackgroundResource(R.drawable.lvl7bg);
				break;
			case 8:
				layout.setBackgroundResource(R.drawable.lvl8bg);
				break;
			case 9:
				layout.setBackgroundResource(R.drawable.lvl9bg);
				break;
			case 10:
				layout.setBackgroundResource(R.drawable.lvl5bg);
				break;
			default:
				layout.setBackgroundResource(R.drawable.lvl1bg);
				break;
		}

		layout.invalidate();
		// A fresh Random serves pickRandomType, pickToyImage and the egg-jump roll in
		// onImageClick.
		random = new Random();
		retryCount = 0;

		// Every quota is zeroed because applyLevelLimits sets only the types used by a level.
		// Otherwise, values from the previous level would leak into this one.
		balerinaLimit = 0;
		kinderLimit = 0;
		butterflyLimit = 0;
		sportLimit = 0;
		kenLimit = 0;
		kinderLimit = 0;
		mermaidLimit = 0;
		loopsLimit = 0;
		driveLimit = 0;
		ponyLimit = 0;
		workLimit = 0;
		fashionLimit = 0;
		kidsLimit = 0;
		musicLimit = 0;
		makeupLimit = 0;
		animalLimit = 0;

		// Clearing the unlocked list lets toys found on earlier boards be drawn again.
		unlockedNames.clear();

		balerinaCount = 0;
		kinderCount = 0;
		butterflyCount = 0;
		sportCount = 0;
		kenCount = 0;
		mermaidCount = 0;
		loopsCount = 0;
		driveCount = 0;
		ponyCount = 0;
		workCount = 0;
		fashionCount = 0;
		kidsCount = 0;
		musicCount = 0;
		makeupCount = 0;
		animalCount = 0;

		applyLevelLimits();

		// Each call to pickRandomType raises one type count. Because every level's quotas add up
		// to eggCount, each of the 20 calls finds a type with room left.
		for (int i = 0; i < eggCount; i++){
			eggTypes[i] = pickRandomType();
			EggType eggType = eggTypes[i];

			// If a button id is missing from the layout, only its image is skipped. The type and
			// the closed flag are still set.
			ImageButton btn = (ImageButton)findViewById(eggButtonIds[i]);
			if (btn != null){
				int resId;

				// Maps the egg type to its closed-egg button image. Ken uses men_egg and Kids uses
				// kid_egg, and any other value falls back to kinder_egg.
				if (eggType == EggType.Balerina){
					resId = R.drawable.balerina_egg;
				}else{
					if (eggType == EggType.Kinder){
						resId = R.drawable.kinder_egg;
					}else{
						if (eggType == EggType.Butterfly){
							resId = R.drawable.butterfly_egg;
						}else{
							if (eggType == EggType.Music){
								resId = R.drawable.music_egg;
							}else{
								if (eggType == EggType.Sport){
									resId = R.drawable.sport_egg;
								}else{
									if (eggType == EggType.Ken){
										resId = R.drawable.men_egg;
									}else{
										if (eggType == EggType.Mermaid){
											resId = R.drawable.mermaid_egg;
										}else{
											if (eggType == EggType.Loops){
												resId = R.drawable.loops_egg;
											}else{
												if (eggType == EggType.Drive){
													resId = R.drawable.drive_egg;
												}else{
													if (eggType == EggType.Pony){
														resId = R.drawable.pony_egg;
													}else{
														if (eggType == EggType.Work){
															resId = R.drawable.work_egg;
														}else{
															if (eggType == EggType.Fashion){
																resId = R.drawable.fashion_egg;
															}else{
																if (eggType == EggType.Kids){
																	resId = R.drawable.kid_egg;
																}else{
																	if (eggType == EggType.Makeup){
																		resId = R.drawable.makeup_egg;
																	}else{
																		if (eggType == EggType.Animal){
																			resId = R.drawable.animal_egg;
																		}else{
																			resId = R.drawable.kinder_egg;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				btn.setImageResource(resId);

				if (isTablet){
					btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}else{
					btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}

			eggOpened[i] = false;
		}

		// Selecting egg 1 and redrawing the big view leaves currentImageName at that egg's first
		// unwrap stage.
		selectedEgg = 1;
		resetEggButton();
	}

	/**
	 * Draws a random toy for the given egg type and returns its drawable id. It also sets
	 * currentToyName, and sets currentImageName to the boxed variant, for example "toy93_box".
	 */
	public final int pickToyImage(EggType type){
		String toyImageName;

		if (type == EggType.Balerina){
			randomIndex = random.nextInt(balerinaToys.length);
			toyImageName = balerinaToys[randomIndex];
		}else{
			if (type == EggType.Kinder){
				randomIndex = random.nextInt(kinderToys.length);
				toyImageName = kinderToys[randomIndex];
			}else{
				if (type == EggType.Butterfly){
					randomIndex = random.nextInt(butterflyToys.length);
					toyImageName = butterflyToys[randomIndex];
				}else{
					if (type == EggType.Music){
						randomIndex = random.nextInt(musicToys.length);
						toyImageName = musicToys[randomIndex];
					}else{
						if (type == EggType.Sport){
							randomIndex = random.nextInt(sportToys.length);
							toyImageName = sportToys[randomIndex];
						}else{
							if (type == EggType.Ken){
								randomIndex = random.nextInt(kenToys.length);
								toyImageName = kenToys[randomIndex];
							}else{
								if (type == EggType.Mermaid){
									randomIndex = random.nextInt(mermaidToys.length);
									toyImageName = mermaidToys[randomIndex];
								}else{
									if (type == EggType.Loops){
										randomIndex = random.nextInt(loopsToys.length);
										toyImageName = loopsToys[randomIndex];
									}else{
										if (type == EggType.Drive){
											randomIndex = random.nextInt(driveToys.length);
											toyImageName = driveToys[randomIndex];
										}else{
											if (type == EggType.Pony){
												randomIndex = random.nextInt(ponyToys.length);
												toyImageName = ponyToys[randomIndex];
											}else{
												if (type == EggType.Work){
													randomIndex = random.nextInt(workToys.length);
													toyImageName = workToys[randomIndex];
												}else{
													if (type == EggType.Fashion){
														randomIndex = random.nextInt(fashionToys.length);
														toyImageName = fashionToys[randomIndex];
													}else{
														if (type == EggType.Kids){
															randomIndex = random.nextInt(kidsToys.length);
															toyImageName = kidsToys[randomIndex];
														}else{
															if (type == EggType.Makeup){
																randomIndex = random.nextInt(makeupToys.length);
																toyImageName = makeupToys[randomIndex];
															}else{
																if (type == EggType.Animal){
																	randomIndex = random.nextInt(animalToys.length);
																	toyImageName = animalToys[randomIndex];
																}else{
																	// Not reached for the fifteen listed types. Any
																	// other value draws from kinderToys.
																	randomIndex = random.nextInt(kinderToys.length);
																	toyImageName = kinderToys[randomIndex];
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		currentToyName = toyImageName;
		currentImageName = currentToyName + "_box";

		// If the toy was already opened on this board, it is redrawn up to 15 times through
		// recursion. retryCount is not cleared after a successful pick, so all picks share the
		// budget until the fallback or resetGame clears it.
		if (unlockedNames.contains(currentToyName)){
			if (retryCount < 15) {
				retryCount++;
				return pickToyImage(type);
			}else{
				retryCount = 0;
				// Once the retries run out, the fixed fallback is sportToys[4], which is "toy93",
				// even if it was already unlocked.
				currentToyName = sportToys[4];
				currentImageName = currentToyName + "_box";
			}
		}

		return getDrawableId(currentToyName);
	}

	/**
	 * Resolves a drawable name to its resource id in this package. getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	public final int getDrawableId(String name) {
		Resources resources = getResources();
		return resources.getIdentifier(name, "drawable", getPackageName());
	}

	public int randomIndex;

	/**
	 * Rolls 1 to 15 and maps the roll to a type. It rejects the type and rolls again when that
	 * type's quota is 0 or already filled. For example, at level 3 the Kinder quota is 1, so once
	 * one Kinder is placed, every later roll of 1 recurses. Recursion gets deeper as types fill
	 * up.
	 */
	public final EggType pickRandomType(){
		randomRoll = (random.nextInt(15) + 1);

		switch (randomRoll)
		{
			case 1:
				if (kinderCount == kinderLimit || kinderLimit == 0){
					return pickRandomType();
				}
				kinderCount++;
				return EggType.Kinder;
			case 2:
				if (butterflyCount == butterflyLimit || butterflyLimit == 0){
					return pickRandomType();
				}
				butterflyCount++;
				return EggType.Butterfly;
			case 3:
				if (sportCount == sportLimit || sportLimit == 0){
					return pickRandomType();
				}
				sportCount++;
				return EggType.Sport;
			case 4:
				if (kenCount == kenLimit || kenLimit == 0){
					return pickRandomType();
				}
				kenCount++;
				return EggType.Ken;
			case 5:
				if (mermaidCount == mermaidLimit || mermaidLimit == 0){
					return pickRandomType();
				}
				mermaidCount++;
				return EggType.Mermaid;
			case 6:
				if (loopsCount == loopsLimit || loopsLimit == 0){
					return pickRandomType();
				}
				loopsCount++;
				return EggType.Loops;
			case 7:
				if (driveCount == driveLimit || driveLimit == 0){
					return pickRandomType();
				}
				driveCount++;
				return EggType.Drive;
			case 8:
				if (ponyCount == ponyLimit || ponyLimit == 0){
					return pickRandomType();
				}
				ponyCount++;
				return EggType.Pony;
			case 9:
				if ( workCount == workLimit|| workLimit == 0){
					return pickRandomType();
				}
				workCount++;
				return EggType.Work;
			case 10:
				if ( fashionCount == fashionLimit|| fashionLimit == 0){
					return pickRandomType();
				}
				fashionCount++;
				return EggType.Fashion;
			case 11:
				if ( kidsCount == kidsLimit|| kidsLimit == 0){
					return pickRandomType();
				}
				kidsCount++;
				return EggType.Kids;
			case 12:
				if ( musicCount == musicLimit|| musicLimit == 0){
					return pickRandomType();
				}
				musicCount++;
				return EggType.Music;
			case 13:
				if ( makeupCount == makeupLimit|| makeupLimit == 0){
					return pickRandomType();
				}
				makeupCount++;
				return EggType.Makeup;
			case 14:
				if ( balerinaCount == balerinaLimit || balerinaLimit == 0){
					return pickRandomType();
				}
				balerinaCount++;
				return EggType.Balerina;
			case 15:
				if ( animalCount == animalLimit|| animalLimit == 0){
					return pickRandomType();
				}
				animalCount++;
				return EggType.Animal;
			// Never reached, since the roll is always 1 to 15.
			default:
				if (kinderCount == kinderLimit || kinderLimit == 0){
					return pickRandomType();
				}

				kinderCount++;
				return EggType.Kinder;
		}
	}

	/**
	 * Button ids in board order. Index i holds the button for egg i + 1, matching the one-based
	 * tags read in onEggClick.
	 */
	public int[] eggButtonIds = new int[]{R.id.egg1, R.id.egg2, R.id.egg3, R.id.egg4, R.id.egg5, R.id.egg6, R.id.egg7, R.id.egg8, R.id.egg9, R.id.egg10, R.id.egg11, R.id.egg12, R.id.egg13, R.id.egg14, R.id.egg15, R.id.egg16, R.id.egg17, R.id.egg18, R.id.egg19, R.id.egg20};
	/**
	 * True once an egg's toy has been revealed. All entries reset in resetGame.
	 */
	public boolean[] eggOpened = new boolean[eggCount];
	/**
	 * Toy base names opened on the current board. pickToyImage uses it to avoid repeats.
	 */
	public List<String> unlockedNames = new ArrayList<String>();

	/**
	 * The level after this one sends the player to the Completed screen and resets level to 1.
	 */
	public int maxLevel = 10;

	/**
	 * Static entry point that rebuilds the board of the given activity.
	 */
	public static void resetBoard(MainActivity task){
		task.resetGame();
	}

	@Override
	public void onDestroy() {
		if (bannerAd != null) {
			// Release the banner ad
			bannerAd.a();
		}

		super.onDestroy();

		// After super.onDestroy, the egg view tree is walked to drop drawable callbacks and child
		// views before a garbage collection is requested.
		View view = findViewById(R.id.eggView);
		recycleViews(view);
		System.gc();
	}

	/**
	 * Depth-first pass that detaches background drawable callbacks and then empties every
	 * ViewGroup. Children are visited before their parent's removeAllViews, so the whole subtree
	 * is reached.
	 */
	public final void recycleViews(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				recycleViews(((ViewGroup)view).getChildAt(i));
			}
			((ViewGroup)view).removeAllViews();
		}
	}

	/**
	 * The first launch count that shows the rating dialog. Counts 10 and 15 are also checked in
	 * onResume.
	 */
	private static final long LAUNCHES_UNTIL_PROMPT = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Passes null instead of savedInstanceState, so the superclass restores no saved state.
		// The view lookups below need the layout to be in place when super.onCreate returns.
		super.onCreate(null);
		
	    animationHelper = new AnimationHelper();
		soundHelper = new SoundPlayer();
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_main);

		eggBackView = (ImageView) findViewById(R.id.eggBack);
		eggFrontView = (ImageView) findViewById(R.id.eggfront);
		mainEggView = (ImageView) findViewById(R.id.eggButton);

		// resetGame must run before eggResourceFor, which reads eggTypes for the selected egg.
		resetGame();

		scheduleRefreshAlarms();

		currentResId = eggResourceFor(1);

		final RequestBuilder<Drawable> requestBuilder1 = Glide.with(this).load(currentResId);
		// Limits the loaded width to 150 pixels and keeps the original height. The full disk cache
		// is kept for these closed-egg images.
		requestBuilder1.apply(new RequestOptions().override(150, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL));
		requestBuilder1.into(mainEggView);

		// Loading and downloading run off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {

				RelatedAppLoader.loadRelatedApps(MainActivity.this, false);

				Context context = MainActivity.this;

				// If the shared loaded flag is still false after loading, the sync time is stored.
				// The flag is then held true only while the images download, because the finally
				// block clears it.
				if (!RelatedAppLoader.loaded) {
					try {
						SharedPreferences preferences = context.getSharedPreferences("GirlsSurprisePelleTixPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						Long lastUpdate = preferences.getLong("time_last_synch", 0);
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(lastUpdate);
						int count = 4;
						c.add(Calendar.HOUR, count);
						Calendar c1 = Calendar.getInstance();
						// Stores the current time as the last sync, whether or not the download
						// below succeeds.
						editor.putLong("time_last_synch", c1.getTimeInMillis());
						editor.commit();

						RelatedAppLoader.loaded = true;

						ImageFiles.downloadImages(RelatedAppLoader.getRelatedApps(context), context);
					}
					finally {
						RelatedAppLoader.loaded = false;
					}
				}
			}
		}).start();

	}


	/**
	 * Advances the big egg view one stage per tap. The stages are: typed stages 1 to 3, generic
	 * stages egg_4 and egg_5, a boxed toy, then the open toy. After the branch, it reloads
	 * currentResId into the view.
	 */
	public void onImageClick(View view) {
		// "box" is checked before "toy" because boxed names such as "toy93_box" contain both.
		if (currentImageName.contains("box")) {
			soundHelper.playToySound(this, mediaPlayer);

			final ImageButton button = (ImageButton) findViewById(eggButtonIds[selectedEgg - 1]);

			if (eggBackView != null) {
				eggBackView.setVisibility (View.GONE);
			}

			if (eggFrontView != null) {
				eggFrontView.setVisibility (View.GONE);
			}

			mainEggView.setScaleX(1.0F);
			mainEggView.setScaleY(1.0F);

			// The big view shows the full toy, while the board button shows its "_small" variant.
			currentResId = getDrawableId(currentImageName.replace("_box", ""));
			button.setImageResource(getDrawableId(currentImageName.replace("_box", "_small")));

			eggOpened[selectedEgg - 1] = true;


			if (isTablet)
				button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			else
				button.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// Stripping "_box" leaves the bare toy name, so the next tap takes the "toy" branch.
			// The name also joins the unlocked list used by pickToyImage.
			currentImageName = currentImageName.replace("_box", "");
			unlockedNames.add(currentImageName);

			int unopenedEggsCount = 0;

			for (int i = 0; i < eggOpened.length; i++) {
				if (!eggOpened[i])
					unopenedEggsCount++;
			}

			// The unopened count drops to exactly 10 when half of the 20 eggs are open, so the
			// interstitial is requested once per board.
			if (unopenedEggsCount == 10){
				loadInterstitialAd();
			}

			boolean allEggsOpened = true;

			for (int i = 0; i < eggOpened.length; i++) {
				if (!eggOpened[i]) {
					allEggsOpened = false;
					break;
				}
			}

			// With every egg open, level rises. Levels up to maxLevel get new quotas and a popup,
			// and anything past maxLevel returns to level 1 and opens Completed.
			if (allEggsOpened) {
				level++;

				if (level > 1 && level <= maxLevel){
					applyLevelLimits();
					final int currentLevel = level;

					LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = null;

					// Level 2 and any unlisted level use the level2 layout.
					switch (currentLevel) {
						case 3:
							layout = inflater.inflate(R.layout.level3, null);
							break;
						case 4:
							layout = inflater.inflate(R.layout.level4, null);
							break;
						case 5:
							layout = inflater.inflate(R.layout.level5, null);
							break;
						case 6:
							layout = inflater.inflate(R.layout.level6, null);
							break;
						case 7:
							layout = inflater.inflate(R.layout.level7, null);
							break;
						case 8:
							layout = inflater.inflate(R.layout.level8, null);
							break;
						case 9:
							layout = inflater.inflate(R.layout.level9, null);
							break;
						case 10:
							layout = inflater.inflate(R.layout.level10, null);
							break;
						default:
							layout = inflater.inflate(R.layout.level2, null);
							break;
					}

					final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					final Button btnStart = (Button)layout.findViewById(R.id.btnStartAgain);
					btnStart.setOnClickListener(new PopupDismissListener(this, popupWindow));
					// The popup fills the screen over the main layout. Its start button gets a
					// PopupDismissListener that holds this activity and the popup.
					popupWindow.showAtLocation((View) findViewById(R.id.activity_main), Gravity.CENTER_VERTICAL, 0, 0);
				}else{
					level = 1;
					startActivity(new Intent(this, Completed.class));
				}
			}

		}
		else if (currentImageName.contains("toy")) {//clicking on the big toy image
			// Taps on a revealed toy: the first two animate it, and the third jumps to a closed
			// egg.
			soundHelper.playToySound(this, mediaPlayer);

			if (toyClicks >= 2){
				// Move on to a random egg that is still closed
				selectedEgg = random.nextInt(eggOpened.length - 1) + 1;
				int count = 0;

				// Up to 1001 rolls are tried. If no closed egg is hit, selectedEgg keeps its last
				// roll and the big view is not reset.
				while (count++ <= 1000) {
					if (eggOpened[selectedEgg - 1]) {
						selectedEgg = random.nextInt(eggOpened.length) + 1;
					}else{
						resetEggButton();
						break;
					}
				}

			}else{
				// eggButtonView is looked up once and then reused for later animations.
				toyClicks++;

				if (eggButtonView == null) {
					eggButtonView = (ImageView) findViewById(R.id.eggButton);
				}

				AnimationHelper helper = animationHelper;
				ImageView toyView = eggButtonView;
				// Picks one of three animations. Case 2 loads rotate_left lazily and resets it on
				// reuse so it can restart.
				helper.animationType = helper.random.nextInt(3) + 1;

				switch (helper.animationType) {
					case 2:
						if (helper.rotateLeftAnimation == null) {
							helper.rotateLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_left);
							toyView.setAnimation(helper.rotateLeftAnimation);
						} else {
							helper.rotateLeftAnimation.reset();
						}
						toyView.startAnimation(helper.rotateLeftAnimation);
						break;
					case 3:
						helper.playClickAnimation(this, toyView);
						break;
					default:
						helper.playDefaultAnimation(this, toyView);
						break;
				}
			}

		} else if (currentImageName.contains("_egg_1")) {
			// Stages 1 to 3 use type-specific images. Each tap loads the next stage and plays its
			// unwrap sound.
			currentResId = eggResourceFor(2);
			soundHelper.playSound(this, mediaPlayer, "unwrap_1");
		} else if (currentImageName.contains("_egg_2")) {
			currentResId = eggResourceFor(3);
			soundHelper.playSound(this, mediaPlayer, "unwrap_2");
		} else if (currentImageName.contains("_egg_3")) {
			currentResId = eggResourceFor(4);
			soundHelper.playSound(this, mediaPlayer, "unwrap_3");
		} else if (currentImageName.contains("egg_4")) {
			// Stages 4 and 5 are named "egg_4" and "egg_5" with no type prefix, which is why these
			// checks omit the leading underscore.
			currentResId = eggResourceFor(5);
			soundHelper.playSound(this, mediaPlayer, "unwrap_4");
		}else if (currentImageName.contains("egg_5")) {
			// Stage 5 reveals the boxed toy for the selected egg's type. The back and front
			// overlays appear, the egg shrinks to 60 percent, and the effect image starts
			// rotating.
			currentResId = pickToyImage(eggTypes[selectedEgg - 1]);
			soundHelper.playSound(this, mediaPlayer, "open_egg");

			if (eggBackView != null) {
				eggBackView.setVisibility (View.VISIBLE);
			}

			if (eggFrontView != null) {
				eggFrontView.setVisibility (View.VISIBLE);
			}

			mainEggView.setScaleX(0.6F);
			mainEggView.setScaleY(0.6F);

			if (effectView== null) {
				effectView = (ImageView) findViewById(R.id.imgEffect);
			}

			// Keeps the returned animation so resetEggButton can tell that an effect is running.
			rotateAnimation = animationHelper.startEffectRotation(effectView, rotateAnimation);
		}
		
		try {
			
			Log.d("test", "imageresources" + currentResId);

			// Toy and box images skip the disk cache. Egg-stage images, shared across eggs of the
			// same type, are cached fully.
			if (currentImageName.contains("box") || currentImageName.contains("toy")) {
				final RequestBuilder<Drawable> requestBuilder2 =
						Glide.with(this).load(currentResId);
				requestBuilder2.apply(new RequestOptions().override(300, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.NONE));
				requestBuilder2.into(mainEggView);
			} else {
				final RequestBuilder<Drawable> requestBuilder3 =
						Glide.with(this).load(currentResId);
				requestBuilder3.apply(new RequestOptions().override(300, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL));
				requestBuilder3.into(mainEggView);
			}

			mainEggView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} catch (OutOfMemoryError exception) {
			// On OutOfMemoryError, a substitute drawable is chosen by stage. Only the "_egg_"
			// branch for a non-toy name reloads the view and returns.
			Log.d("test", "OutOfMemoryError" + currentResId);
			
			if (currentImageName.contains("box")) {
				currentResId = getDrawableId("toy144_small");
			}else if (currentImageName.contains("_egg_" + String.valueOf(repeatIndex))){
				currentResId = getDrawableId("toy144");
			} else if (currentImageName.contains("_egg_")){
				currentResId = getDrawableId("kinder_egg_2");

				if (!currentImageName.contains("toy")) {
					final RequestBuilder<Drawable> requestBuilder4 =
							Glide.with(this).load(currentResId);
					requestBuilder4.apply(new RequestOptions().override(300, Target.SIZE_ORIGINAL));
					requestBuilder4.into(mainEggView);
					mainEggView.setScaleType(ImageView.ScaleType.FIT_CENTER);

					return;
				}
			}
		}
	}

	/**
	 * Builds the image name for an unwrap step of the selected egg, stores it in currentImageName,
	 * and returns its id. For example, a Ken egg at step 2 gives "men_egg_2".
	 */
	public final int eggResourceFor(int step) {
		// Steps 4 and 5 share one generic image for every type.
		if ((step == 4) || (step == 5)) {
			eggImageName = "egg_" + String.valueOf(step);
		} else {
			// Ken maps to "men" and Kids to "kid". Anything unlisted falls back to "kinder".
			eggImageName = (eggTypes[selectedEgg - 1] == EggType.Kinder ? "kinder" :
						(eggTypes[selectedEgg - 1] == EggType.Balerina ? "balerina" :
						(eggTypes[selectedEgg - 1] == EggType.Butterfly ? "butterfly" :
						(eggTypes[selectedEgg - 1] == EggType.Music ? "music" :
						(eggTypes[selectedEgg - 1] == EggType.Sport ? "sport" :
						(eggTypes[selectedEgg - 1] == EggType.Ken ? "men" :
						(eggTypes[selectedEgg - 1] == EggType.Mermaid ? "mermaid" :
						(eggTypes[selectedEgg - 1] == EggType.Loops ? "loops" :
						(eggTypes[selectedEgg - 1] == EggType.Drive ? "drive" :
						(eggTypes[selectedEgg - 1] == EggType.Pony ? "pony" :
						(eggTypes[selectedEgg - 1] == EggType.Work ? "work" :
						(eggTypes[selectedEgg - 1] == EggType.Fashion ? "fashion" :
						(eggTypes[selectedEgg - 1] == EggType.Kids ? "kid" :
						(eggTypes[selectedEgg - 1] == EggType.Makeup ? "makeup" :
						(eggTypes[selectedEgg - 1] == EggType.Animal ? "animal" : "kinder"))))))))))))))) + "_egg_" + String.valueOf(step);
		}

		currentImageName = eggImageName;

		return getDrawableId(currentImageName);
	}

	@Override
	public void onResume() {

		// Schedule banner ad refreshes
		handler.postDelayed(refreshRunnable = new Runnable() {
			@Override
			public void run() {
				resetBannerAd();
				loadBannerAd();
				handler.postDelayed(refreshRunnable, refreshDelay);
			}
		}, refreshDelay);

		super.onResume();

		if (bannerAd != null) {
			bannerAd.c();
		}

		displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int padding = displayMetrics.widthPixels / 5;

		// Counts resumes rather than app starts. Once "dontshowagain" is true, counting stops.
		SharedPreferences prefs = getSharedPreferences("ratersurpriseeggsgirls", 0);
		SharedPreferences.Editor editor = prefs.edit();

		boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
		if (dontShowAgain) {
			editor.apply();
		} else {
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);
			// The rating dialog appears only on the third, tenth and fifteenth counted resume.
			if (launch_count == LAUNCHES_UNTIL_PROMPT || launch_count == 10 || launch_count == 15) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View raterView = inflater.inflate(R.layout.rater, null);
				builder.setView(raterView);
				Button btnRate = (Button)raterView.findViewById(R.id.btnRate);
				Button btnSendFeedback = (Button)raterView.findViewById(R.id.btnSendFeedback);
				Button btnDismiss = (Button)raterView.findViewById(R.id.btnRemindMeLater);
				Dialog alertDialog = builder.create();
				// The rate and feedback listeners receive the same editor that is committed below.
				btnRate.setOnClickListener(new RateMarketListener(editor, this, alertDialog));
				btnSendFeedback.setOnClickListener(new FeedbackEmailListener(editor, this, alertDialog));
				btnDismiss.setOnClickListener(new DismissListener(alertDialog));
				alertDialog.show();
			}

			editor.commit();
		}

	}

	/**
	 * Handles a tap on a board egg. The view's tag is the one-based egg number as a string, and
	 * the tap selects a closed egg and shows its first unwrap stage.
	 */
	public void onEggClick(View view) {
		int egg = Integer.valueOf((String)view.getTag());

		// An opened egg leaves selectedEgg alone, so the big view's next tap goes on with its egg.
		if (eggOpened[egg - 1]) {
			soundHelper.playRandomBeep(this, mediaPlayer);
			animationHelper.playClickAnimation(this, (ImageButton) view);
			return;
		}

		selectedEgg = egg;
		resetEggButton();
	}

	/**
	 * Main-thread handler that carries the banner refresh runnable.
	 */
	public Handler handler = new Handler();
	public Runnable refreshRunnable;
	/**
	 * Delay between banner refreshes, 45000 ms or 45 seconds.
	 */
	public int refreshDelay = 45000;
	
	/**
	 * Stops the refresh chain so it does not run while the activity is paused.
	 */
	@Override
	public void onPause() {
		// Remove the banner refresh Runnable
		handler.removeCallbacks(refreshRunnable);
		
		if (bannerAd != null) {
			bannerAd.b();
		}

		super.onPause();
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onStop(){
		// Remove the banner refresh Runnable
		handler.removeCallbacks(refreshRunnable);

		super.onStop();
	}
	
	/**
	 * Shows the selected egg's first unwrap stage in the big view. It clears toyClicks and stops
	 * the effect rotation if one was started.
	 */
	public void resetEggButton(){
		toyClicks = 0;

		if (effectView != null&& rotateAnimation!=null) {
			effectView.clearAnimation();
		}

		ImageView button = (ImageView)findViewById(R.id.eggButton);
		currentResId = eggResourceFor(1);
		// The image is set directly, then reloaded through Glide with a 300-pixel width and the
		// full disk cache.
		button.setImageResource(currentResId);
		final RequestBuilder<Drawable> requestBuilder =
				Glide.with(this).load(currentResId);
		requestBuilder.apply(new RequestOptions().override(300, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.ALL));
		requestBuilder.into(button);
	}

	/**
	 * Sets the per-type quotas for the current level, and each set adds up to 20. It writes only
	 * the listed fields, so callers that need other types excluded must zero all quotas first, as
	 * resetGame does.
	 */
	public final void applyLevelLimits(){
		if (level == 2) {
			balerinaLimit = 2;
			butterflyLimit = 2;
			loopsLimit = 6;
			kinderLimit = 2;
			kidsLimit = 6;
			animalLimit = 2;
			return;
		}

		if (level == 3) {
			balerinaLimit = 3;
			butterflyLimit = 3;
			driveLimit = 6;
			kidsLimit = 1;
			animalLimit = 1;
			kinderLimit = 1;
			workLimit = 5;

			return;
		}

		if (level == 4) {
			balerinaLimit = 2;
			butterflyLimit = 2;
			sportLimit = 5;
			loopsLimit = 2;
			driveLimit = 3;
			workLimit = 2;
			kidsLimit = 2;
			kinderLimit = 2;

			return;
		}

		if (level == 5) {
			balerinaLimit = 2;
			butterflyLimit = 2;
			sportLimit = 3;
			mermaidLimit = 6;
			loopsLimit = 1;
			driveLimit = 2;
			workLimit = 2;
			kidsLimit = 2;
			return;
		}

		if (level == 6) {
			balerinaLimit = 3;
			butterflyLimit = 3;
			sportLimit = 3;
			mermaidLimit = 3;
			fashionLimit = 6;
			kinderLimit = 2;
			return;
		}

		if (level == 7) {
			balerinaLimit = 2;
			butterflyLimit = 2;
			sportLimit = 2;
			mermaidLimit = 2;
			loopsLimit = 2;
			fashionLimit = 2;
			kidsLimit = 2;
			musicLimit = 6;
			return;
		}

		if (level == 8) {
			butterflyLimit = 2;
			sportLimit = 1;
			mermaidLimit = 2;
			loopsLimit = 2;
			driveLimit = 2;
			fashionLimit = 3;
			musicLimit = 2;
			makeupLimit = 6;
			return;
		}

		if (level == 9) {
			balerinaLimit = 2;
			loopsLimit = 2;
			driveLimit = 2;
			ponyLimit = 6;
			kidsLimit = 2;
			musicLimit = 3;
			makeupLimit = 3;
			return;
		}

		if (level == 10) {
			sportLimit = 2;
			kenLimit = 6;
			loopsLimit = 2;
			ponyLimit = 2;
			fashionLimit = 4;
			musicLimit = 2;
			makeupLimit = 2;
			return;
		}

		// Level 1, or any level above 10, splits the 20 eggs evenly among Balerina, Butterfly,
		// Animal and Kinder.
		balerinaLimit = 5;
		butterflyLimit = 5;
		animalLimit = 5;
		kinderLimit  = 5;
	}

	/**
	 * Egg types. pickRandomType maps its own roll numbers to these values, not their ordinals, so
	 * reordering the constants does not change the draw.
	 */
	public enum EggType {
		Balerina,
		Kinder,
		Butterfly,
		Sport,
		Ken,
		Mermaid,
		Loops,
		Drive,
		Pony,
		Work,
		Fashion,
		Kids,
		Music,
		Makeup,
		Animal
	}

}
