/*
 * Runs the theme's purchase flow. On creation it checks three purchase records (PaySettings, a
 * flag in shared preferences, and an encrypted file on the SD card) and reports to the
 * RewardsReceiver and finishes when any of them says the theme is paid; otherwise it reopens a
 * saved GetJar product or asks the receiver to check pay state. Dialog id 1 lists payment methods
 * in the order given by the receiver's paymentOrder string, and each row passes its method number
 * to a PaymentItemClickListener. ensureUserAuth chooses the price held in the shared price field,
 * which then flows into createLicensableProduct and the saved settings. onPurchased writes the
 * records, notifies the receiver and closes the activity.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.LicensableProduct;
import com.getjar.sdk.License;
import com.getjar.sdk.Licensing;
import com.getjar.sdk.Localization;
import com.getjar.sdk.Pricing;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.utilities.StringUtility;
import com.evrotia.go.sdk.offeres.GoOfferesPage;
import com.evrotia.go.sdk.offeres.bean.Product;
import com.evrotia.goscreenlock.theme.bluemachine.getjar.billing.IabHelper;
import com.evrotia.goscreenlock.theme.bluemachine.getjar.billing.OnPurchaseFinishedListener;
import com.evrotia.goscreenlock.theme.bluemachine.getjar.billing.QueryInventoryListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class DialogActivity extends Activity {
	/**
	 * Created lazily by showProgressDialog and then reused; showProgress and dismissProgress route
	 * every call to the UI thread.
	 */
	ProgressDialog         progressDialog;
	/**
	 * Set in onCreate to the package name plus ".txt"; isPurchaseRecorded reads this file name and
	 * onPurchased writes to it.
	 */
	public static String fileName = null;

	GetJarContext getJarContext = null;
	GetJarPage    getJarPage    = null;
	SharedPreferences preferences = null;
	RewardsReceiver   rewardsReceiver = null;
	/**
	 * Country-to-price tables that ensureUserAuth loads lazily, reloading them whenever they are
	 * null or empty.
	 */
	HashMap    gjPrices       = null;
	HashMap    absolutePrices = null;
	/**
	 * Stays -1 until a price is chosen by ensureUserAuth or restored from settings; it is saved
	 * with the product and with the purchase.
	 */
	int        price          = -1;

	String     androidId      = null;
	String     packageKey     = null;
	UserAuth   userAuth;

	private static LicensableProduct licensableProduct = null;
	private static Localization localization = null;

	/**
	 * 0 when the price came from the GetJar table and was clamped, 1 for an absolute per-country
	 * price; saved SD card data supplies its own priceToUse.
	 */
	int priceType = 0;
	/**
	 * ensureUserAuth appends one Pricing per call, and launchRewardsPage sends the whole list to
	 * getRecommendedPricesAsync.
	 */
	protected ArrayList pricings = new ArrayList();
	protected Pricing pricing = null;
	protected RecommendedPrices recommendedPrices = null;
	PaymentDialog dialog = null;
	private Handler handler = null;
	Context context = null;
	private String googleAccount = "";

	IabHelper iabHelper;
	OnPurchaseFinishedListener purchaseListener = new PurchaseResultListener(this);
	QueryInventoryListener inventoryListener = new InventoryResultListener(this);
	/**
	 * Maps a package name to a SavedPrice; when an entry exists, ensureUserAuth uses it ahead of
	 * the config tables.
	 */
	HashMap savedPrices = null;
	/**
	 * Set when an async request starts: sign-in, recommended prices or the license check.
	 */
	long startTime = 0L;
	long lastTime = 0L;

	EnsureUserAuthListener authListener = new AuthListener(this);

	PaySettings      settings;

	/**
	 * While true, launchRewardsPage and ensureUserAuth return at once.
	 */
	boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_layout);
		context = this;
		PackageManager packageManager = context.getPackageManager();
		// Resets the two GetJar SDK components to their manifest default enabled state;
		// DONT_KILL_APP keeps this process alive while the change is applied.
		String[] getJarComponents = {
				"com.getjar.sdk.data.metadata.PackageMonitor",
                "com.getjar.sdk.rewards.GetJarService"
        };
        for (int k = 0; k < getJarComponents.length; k++)
        {
          ComponentName componentName = new ComponentName(context.getPackageName(),getJarComponents[k]);
          packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
        Log.i("TEST", "defaultGetJarComponents");

        StartupHelper.prepare(this);
        StartupHelper.start(this);
		
        if(AppConfig.debug){
        	LogUtil.enabled = true;
        	new Thread(new LogDumpRunnable(this)).start();
        }
       
        handler = new ResultHandler(this); 

        // Only the first Google account's name is kept; with no account, googleAccount stays
        // empty.
        AccountManager manager = AccountManager.get(this); 
        Account[] accounts = manager.getAccountsByType("com.google"); 
        if(accounts != null && accounts.length > 0){
        	Account account = accounts[0]; 
        	googleAccount = account.name; 
        }

        fileName = getPackageName() + ".txt"; 
        Context applicationContext = getApplicationContext();  
        androidId = applicationContext != null ? Settings.Secure.getString(applicationContext.getContentResolver(), "android_id") : null; 

        
        settings = new PaySettings(getApplicationContext()); 
        rewardsReceiver = new RewardsReceiver(handler, this, androidId, settings, googleAccount); 
        
        // Paid according to PaySettings, so the purchase is reported and the activity closed;
        // finish() only schedules the close, so the rest of onCreate still runs.
        if(settings.isPaid(androidId)){
        	rewardsReceiver.setPurchased(true); 
            rewardsReceiver.notifyResult(); 
        	finish(); 
        }
       
        		
		// If creation is interrupted, the exception is only printed and getJarContext stays null
		// when it is passed to GetJarPage.
		try {
			getJarContext = GetJarManager.createContext(AppConfig.getJarToken, AppConfig.getJarKey, this, rewardsReceiver); 
		} catch (InterruptedException e1) {
			e1.printStackTrace(); 
		}
		
		getJarPage = new GetJarPage(getJarContext);
		preferences = getSharedPreferences(getPackageName(), Context.MODE_WORLD_READABLE); 	 
		
		// Either the preferences flag or the encrypted SD card record counts as a purchase.
		if(preferences.getBoolean("purchased", false) || isPurchaseRecorded()){
			rewardsReceiver.setPurchased(true); 
            rewardsReceiver.notifyResult(); 
        	finish(); 
		} else {
			// A saved product id means a GetJar page was already opened, so that page is shown
			// again at the saved price without going back to the payment list.
			String savedProductId = settings.getSavedProductId(); 
			if(savedProductId != null && !savedProductId.equals("")){
				price = settings.getSavedPrice(); 
				getJarPage.setProduct(createLicensableProduct(price));
				settings.setWaiting(false);
				getJarPage.showPage();
			} else {
				Log.i("TEST", "checkPayState  productId  " + savedProductId);
				// With no saved product, the receiver checks pay state using the intent's "id"
				// extra and price, which is still -1 at this point.
				rewardsReceiver.checkPayState(getIntent().getStringExtra("id"), price);
			}
		}
	}
	
	
	// Copies logcat output to the SD card until the end marker is logged.
	protected static void dumpLogcat(){
		try {
			// Runs logcat as a child process and reads its output line by line, flushing after
			// each write.
			Process process = Runtime.getRuntime().exec("logcat");
			BufferedReader bufferedReader = new BufferedReader(
			new InputStreamReader(process.getInputStream()));

			// Without an SD card nothing is copied and the process is destroyed right away.
			if(SdCardUtil.isAvailable()){
				String path = getThemeFilePath(System.currentTimeMillis() + "_locker_log.txt"); 
				File file = new File(path);
				if(!file.exists()){
					file.createNewFile(); 
				}
				FileWriter fileWriter = new FileWriter(file);				
				String line = "";
				while ((line = bufferedReader.readLine()) != null) {
					fileWriter.write(line + "\n");
					fileWriter.flush(); 
					// onDestroy logs END_LOG_TAG through LogUtil, and that line ends the copy;
					// otherwise the loop reads until logcat's stream ends.
					if(line.contains("END_LOG_TAG")){
						break; 
					}
				}
				bufferedReader.close(); 
				fileWriter.close(); 
			}
			process.destroy();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	@Override   
	protected void onResume(){
		super.onResume();
	}
	
  
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	
	
	
	@Override
	protected void onDestroy(){ 
		LogUtil.info("TEST", "END_LOG_TAG"); 
        // The helper exists only after setupInAppBilling has run, hence the null check before
        // dispose.
        if (iabHelper != null) iabHelper.dispose(); 
        iabHelper = null; 
		super.onDestroy();
	}

	
	
	
	@Override   
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null; 
		switch (id) {
		// Dialog 1 is the payment method list.
		case 1:
			this.dialog = new PaymentDialog(this, this); 
			this.dialog.setContentView(R.layout.dialog_layout); 
			LinearLayout linearLayout = (LinearLayout) this.dialog.findViewById(R.id.dialog_content);
			if(rewardsReceiver != null){
				// payment methods in display order, separated by '#'
				String orders = rewardsReceiver.paymentOrder;
				// Example: "4#1#0#2" gives 4, 1, 0, 2; an entry that fails to parse stays 0, and 0
				// is skipped below.
				String[] strs = orders.split("#");
				int[] numbers = new int[strs.length]; 
				for(int i = 0; i < strs.length; i++){
					try{
						numbers[i] = Integer.parseInt(strs[i]);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				for (int i = 0; i < numbers.length; i++) {
					// createPaymentItemView is called twice: once to test for null (method 1 in
					// China) and once to build the view that is added.
					if(numbers[i] != 0 && createPaymentItemView(numbers[i]) != null){ 
						linearLayout.addView(createPaymentItemView(numbers[i])); 
						
						// Adds a divider after each shown item except the one at the last index.
						if(i < numbers.length - 1){
							ImageView lineView = new ImageView(this); 
							lineView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 
									LayoutParams.WRAP_CONTENT, 0)); 
							lineView.setBackgroundResource(R.drawable.dialog_line); 
							linearLayout.addView(lineView); 
						}
						
					}
				}
			}
			dialog = this.dialog; 
			break;

		default:
			break;
		}
		// Returns null for any id other than 1.
		return dialog;
	}
	
	
	
	
	
	/**
	 * Builds one clickable row with an icon and a label for method ids 1 to 5; it returns null
	 * only for id 1 when the country code is "cn". Ids outside 1 to 5 still get a row, with empty
	 * icon and text.
	 */
	private View createPaymentItemView(int id){
		LinearLayout linearLayout = null; 
		
		// in-app billing is not offered in China
		if(id == 1 && "cn".equals(getCountryCode(getApplicationContext()))){}
		else{
			linearLayout = new LinearLayout(this); 
			linearLayout.setOrientation(LinearLayout.HORIZONTAL); 
			linearLayout.setGravity(Gravity.CENTER_VERTICAL); 
			linearLayout.setClickable(true);    
			
			ImageView imageView = new ImageView(this); 
			TextView textView = new TextView(this); 
			
			// getDimension returns pixels as a float, and each value is truncated to int here.
			int picWidth = (int) getResources().getDimension(R.dimen.dialog_pic_width); 
			int picHeigth = (int) getResources().getDimension(R.dimen.dialog_pic_height); 
			int picLeftMargin = (int) getResources().getDimension(R.dimen.dialog_pic_margin_left); 
			int textHeight = (int) getResources().getDimension(R.dimen.dialog_item_text_height); 
			int textLeftMargin = (int) getResources().getDimension(R.dimen.dialog_item_text_margin_left); 
			int textSize = (int) getResources().getDimension(R.dimen.dialog_item_text_size); 
			
			LayoutParams layoutParams = new LayoutParams(picWidth, picHeigth, 0); 
			layoutParams.setMargins(picLeftMargin, 0, 0, 0);
			imageView.setLayoutParams(layoutParams); 
			
			layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, textHeight, 0); 
			layoutParams.setMargins(textLeftMargin, 0, 0, 0); 
			textView.setLayoutParams(layoutParams); 
			textView.setTextSize(textSize);
			textView.setTextColor(Color.parseColor("#6e6e6e")); 
			textView.setGravity(Gravity.CENTER_VERTICAL);
			switch (id) {
			case 1:
				imageView.setBackgroundResource(R.drawable.appbilling_icon); 
				textView.setText(R.string.payment_list_item2); 
				break;

			case 2:
				imageView.setBackgroundResource(R.drawable.sponsorpay); 
				textView.setText(R.string.payment_list_item3); 
				break;

			case 3:
				imageView.setBackgroundResource(R.drawable.tap); 
				textView.setText(R.string.payment_list_item4);
				break;

			case 4:
				imageView.setBackgroundResource(R.drawable.getjar_icon); 
				textView.setText(R.string.payment_list_item1);
				break;

			case 5:
				// Method 5 has no drawable resource; its icon bitmap comes from the GoOfferesPage
				// SDK.
				imageView.setBackgroundDrawable(new BitmapDrawable(GoOfferesPage.getGoOfferesIcon(this)));
				textView.setText(R.string.payment_list_item5); 
				break;
			default:
				break;
			}
			
			linearLayout.addView(imageView);
			linearLayout.addView(textView); 
			// The listener receives the method id of this row.
			linearLayout.setOnClickListener(new PaymentItemClickListener(this, id)); 
		}
		return linearLayout; 
	}

	
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.i("TEST", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Results go to IabHelper first; anything it does not handle, such as request 255 from
        // launchSponsorPay, falls through to the default handling.
        if (iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data)) {
        	Log.i("TEST", "onActivityResult handled by IABUtil.");
        } else{
        	super.onActivityResult(requestCode, resultCode, data); 
        }
    }
	
	
	
	// prices below 60 are raised to 60
	static int clampPrice(int price){
		// Example: clampPrice(45) returns 60, and clampPrice(80) returns 80.
		return (price < 60 ? 60 : price); 
	}
	
	
	
	// Checks the encrypted purchase record stored on the SD card.
	final boolean isPurchaseRecorded(){ 
		// Returns true only when the file decrypts to androidId followed by the package name,
		// which is the record onPurchased writes; a missing file, other content or no SD card
		// gives false.
		boolean flag = false; 
		if(SdCardUtil.isAvailable()){
			String path = getThemeFilePath(fileName); 
			if(!SdCardUtil.exists(path)){
				flag = false; 
			} else{
				byte[] bs = SdCardUtil.read(path); 
				String pKey = EncodingUtils.getString(bs, "UTF-8"); 
				pKey = CryptoUtil.decrypt(pKey, "YOUR_CRYPT_KEY16");
				if(pKey.equals((androidId + getPackageName()))){
					flag = true; 
				} else{
					flag = false; 
				}
			}
		} else {
			flag = false; 
		}
		
		return flag; 
	}
	
	
	
	
	private static String getThemeFilePath(String name){
		// Both the purchase record and the debug log files live in a GoTheme folder under the SD
		// card root.
		return SdCardUtil.getRootPath() + "/GoTheme/" + name; 
	}
	
	
	
	/**
	 * Prefers the SIM's ISO country code, lowercased; if that is empty or the lookup throws, it
	 * falls back to the default locale's country.
	 */
	private static String getCountryCode(Context context){
		String country = null; 
		try{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
			if(telManager != null){
				country = telManager.getSimCountryIso().toLowerCase(); 
			}
		}catch(Throwable e){
			country = null; 
		}
		
		if(country == null || country.equals("")){
			country = Locale.getDefault().getCountry().toLowerCase(); 
		}
		Log.i("TEST", "country----" + country);
		return country; 
	}
	
	
	
	
	// Product id: the package name after "theme.", at most its last 36 characters, dots replaced by underscores.
	final String getProductId(){
		// Example: "com.evrotia.goscreenlock.theme.bluemachine.getjar" gives "bluemachine.getjar"
		// (18 characters, under 36) and then "bluemachine_getjar".
		String pName = getPackageName(); 
		String pProductId = ""; 
		int pIndex = pName.indexOf("theme.");
		// pIndex must be above 0, so a name that starts with "theme." gives an empty id, as does a
		// name that lacks it.
		if(pIndex > 0)
		    pProductId = pName.substring(pIndex + "theme.".length());
		int length = pProductId.length();
		if(length > 36)
			pProductId = pProductId.substring(length - 36, length); 		
		pProductId = pProductId.replace(".", "_"); 
		LogUtil.debug("TEST", "productId = " + pProductId); 
		return pProductId;
	}
	
	protected final LicensableProduct createLicensableProduct(int priceInCents) {
		LogUtil.debug("TEST", "最终价格为 ： " + priceInCents);
		// The receiver gets the same amount so that its later reports match the product's price.
		rewardsReceiver.price = priceInCents; 
        // User-scoped license on the id from getProductId; the product is also kept in the static
        // licensableProduct.
        licensableProduct = new LicensableProduct(getProductId(), 
                                               getResources().getString(R.string.app_name), 
                                               "A wonderful getjar theme specially designed for GO Locker!", 
                                               priceInCents, R.drawable.icon, License.LicenseScope.USER);
        return licensableProduct;
    } 
	
	
	protected final void launchRewardsPage(com.getjar.sdk.Product package_, int pageFlag) {
		LogUtil.debug("TEST", "launchRewardsPage() -- START");
        if (package_ == null) {
            throw new IllegalArgumentException("product cannot be null");
        }
        if(busy)
            return;
        // Flag 0 first asks GetJar for recommended prices for the pricings list, and the listener
        // is handed the product to continue with. Any other flag opens the GetJar page at once and
        // saves the product id and price so that onCreate can reopen it.
        if(pageFlag == 0){
        	LogUtil.debug("TEST", "getjar推荐---" + " " + package_.getAmount());	
            showProgress("Checking the latest deals"); 
            startTime = System.currentTimeMillis(); 
            new Localization(getJarContext).getRecommendedPricesAsync(pricings, new RecommendedPricesListener(this, package_)); 
        } else {
        	LogUtil.debug("TEST", "非getjar推荐---" + " " + package_.getAmount());	
            dismissProgress(); 
            getJarPage.setProduct(package_);
    		settings.setWaiting(false);
    		getJarPage.showPage();
    		settings.saveProduct(package_.getProductId(), price);
        } 
        LogUtil.debug("TEST", "launchRewardsPage() -- DONE");
    }
	
	
	/**
	 * Cancelling by button or by back goes through listeners bound to this activity.
	 */
	final void showProgressDialog(String msg){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this); 
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			progressDialog.setIndeterminate(true); 
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", 
					new CancelClickListener(this)); 
            progressDialog.setOnCancelListener(new ProgressCancelListener(this)); 
		} 
		progressDialog.setMessage(msg);
		// Shows the dialog only if it is not already visible and the activity is not finishing.
		if(!progressDialog.isShowing() && this != null && !this.isFinishing()){
			progressDialog.show(); 
		}
	}
	
	
	
	private void showProgress(final String msg){
		// Dialogs must be touched on the main thread, so calls from other threads are posted with
		// runOnUiThread.
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			this.runOnUiThread(new ShowProgressRunnable(this, msg)); 
		} else {
			showProgressDialog(msg); 
		}
	}
	
	
	
	
	final void dismissProgress(){
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            this.runOnUiThread(new DismissProgressRunnable(this));
        }
        else if ((progressDialog != null) && (progressDialog.isShowing()) && this != null && !this.isFinishing()) {
            progressDialog.dismiss();     
        }
    }
	
	
	/**
	 * Setting the flag either way also hides any progress dialog.
	 */
	protected final void setBusy(boolean busy){
		this.busy = busy; 
		dismissProgress(); 
	}

	
	final void startPayment(int type){
		// A PaymentRunnable for the type and a PaymentCheckRunnable run on separate threads in
		// parallel, with no ordering between them.
		new Thread(new PaymentRunnable(this, type)).start();
		new Thread(new PaymentCheckRunnable(this)).start();
	}
	
	
	final void setupInAppBilling(){
		String publicKey = AppConfig.iabPublicKey;
		// Example: "com.evrotia.goscreenlock.theme.bluemachine.getjar" becomes
		// "com_evrotia_goscreenlock_theme_bluemachine_getjar".
		packageKey = getPackageName().replaceAll("\\.", "_").toLowerCase();
		Log.i("TEST", publicKey);
		Log.i("TEST", packageKey);
		Log.i("TEST", "Creating IAB helper.");
		iabHelper = new IabHelper(this, publicKey);
		// prepare() runs before startSetup, and the setup result arrives through IabSetupListener.
		iabHelper.prepare();
		Log.i("TEST", "Starting setup.");
		iabHelper.startSetup(new IabSetupListener(this));
	}
	
	
	final void launchSponsorPay(){
		// Request code 255 identifies this result in onActivityResult.
		startActivityForResult(com.sponsorpay.sdk.android.publisher.t.a(getApplicationContext(),
				rewardsReceiver.userId, AppConfig.sponsorPayAppId), 255);
	}
	
	
	final void launchTapjoy(){
		com.tapjoy.sdk.android.publisher.x.a();
		com.tapjoy.sdk.android.publisher.h.a(getApplicationContext(), AppConfig.tapjoyId, AppConfig.tapjoyId);
		com.tapjoy.sdk.android.publisher.h.a();
		com.tapjoy.sdk.android.publisher.h.b();
	}
	
	
	final void launchGoOffers(){
		GoOfferesPage offeresPage = GoOfferesPage.getInstances(this);
		offeresPage.setKey("YOUR_GO_OFFERES_KEY", "YOUR_GO_OFFERES_SECRET");
		// The outcome of the offer flow comes back through OffersCallback; the product is listed
		// under the package name.
		offeresPage.setOfferesCallBack(new OffersCallback(this));
		offeresPage.setProduct(new Product(getPackageName(), getString(R.string.app_name),
				"A wonderful theme specially designed for GO Locker!", 20L, false, true, R.drawable.icon));
		offeresPage.showPage();
	}
	
	
	// Picks the price (saved on SD card, absolute per country, or GetJar per country) and signs the user in.
	final void ensureUserAuth(){
		if(busy)
			return;
		showProgress("Signing in");
		String packageName = getPackageName();
		// A saved entry takes priority: when its priceToUse is 0 its realPrice is used, otherwise
		// its price.
		if(savedPrices != null && savedPrices.get(packageName) != null){
			SavedPrice savedPrice = (SavedPrice) savedPrices.get(packageName);
			LogUtil.debug("TEST", "使用SD卡中的数据，pricetouse = " + savedPrice.priceToUse + ",price = " + savedPrice.price
					+ ",relaprice=" + savedPrice.realPrice);
			priceType = savedPrice.priceToUse;
			if(priceType == 0){
				price = savedPrice.realPrice;
			} else {
				price = savedPrice.price;
			}
		} else {
			LogUtil.debug("TEST", "SD卡没有数据");
			String country = PriceConfig.getCountryKey(getApplicationContext());
			if(absolutePrices == null || absolutePrices.size() == 0){
				absolutePrices = PriceConfig.loadAbsolutePrices(this);
			}
			// An absolute price for the country wins over the GetJar table and is used without
			// clamping.
			if(absolutePrices != null && absolutePrices.get(country) != null){
				price = (Integer) absolutePrices.get(country);
				priceType = 1;
				LogUtil.debug("TEST", "使用绝对金币 " + price);
			} else {
				String gjCountry = PriceConfig.getCountryKey(getApplication());
				int gjPrice = AppConfig.defaultPrice;
				if(gjPrices == null || gjPrices.size() == 0){
					gjPrices = PriceConfig.loadGetJarPrices(this);
				}
				if(gjPrices != null){
					// Falls back to the "others" entry and then to AppConfig.defaultPrice; the
					// result is clamped, so a table value of 40 becomes 60.
					Integer countryPrice = (Integer) gjPrices.get(gjCountry);
					if(countryPrice == null){
						countryPrice = (Integer) gjPrices.get("others");
					}
					if(countryPrice != null){
						gjPrice = countryPrice;
					}
				}
				price = clampPrice(gjPrice);
				priceType = 0;
				LogUtil.debug("TEST", "使用GetJar金币 " + price);
			}
		}
		// The chosen price is wrapped and appended for the later recommended-prices request.
		pricing = new Pricing(price);
		pricings.add(pricing);
		startTime = System.currentTimeMillis();
		EnsureUserAuthListener listener = authListener;
		LogUtil.debug("TEST", "ensureUserAuth");
		if(StringUtility.isNullOrEmpty("Pick an account to use with theme")){
			throw new IllegalArgumentException("theTitle cannot be null");
		}
		if(listener == null){
			throw new IllegalArgumentException("listener cannot be null");
		}
		// Marks sign-in as pending; launchRewardsPage and onCreate clear the flag when they show
		// the page.
		settings.setWaiting(true);
		userAuth = new UserAuth(getJarContext);
		// The sign-in result arrives at authListener.
		userAuth.ensureUserAsync("Pick an account to use with theme", listener);
	}
	
	
	final void onPurchased(){
		LogUtil.debug("TEST", "PURCHASED");
		preferences = getSharedPreferences(getPackageName(), Context.MODE_WORLD_READABLE);
		// The purchase is recorded only when neither record exists, so a repeat call rewrites
		// neither the file nor the saved price. The receiver is notified, the install dialog
		// launched and this activity closed on every call.
		if(!preferences.getBoolean("purchased", false) && !isPurchaseRecorded()){
			rewardsReceiver.setPurchased(true);
			if(SdCardUtil.isAvailable() && androidId != null){
				// The record is androidId plus the package name, encrypted with the same key
				// isPurchaseRecorded uses; it is skipped when androidId is null.
				SdCardUtil.write(CryptoUtil.encrypt(androidId + getPackageName(), "YOUR_CRYPT_KEY16").toString().getBytes(),
						getThemeFilePath(fileName));
			}
			rewardsReceiver.savePrice(price);
		}
		rewardsReceiver.notifyResult();
		ComponentHelper.launch(context, context.getPackageName(), GOScreenLockInstallDialog.class.getName());
		finish();
	}
	
	
	final void checkForLicenses(){
		showProgress("Looking for past purchases");
		LogUtil.debug("TEST", "checkForLicenses true");
		startTime = System.currentTimeMillis();
		// Asks GetJar whether this user already holds a license for the product id, and
		// LicenseCheckListener receives the answer.
		new Licensing(getJarContext).isUnmanagedProductLicensedAsync(getProductId(), new LicenseCheckListener(this));
	}

}
