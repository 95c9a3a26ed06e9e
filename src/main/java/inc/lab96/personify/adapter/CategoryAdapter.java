/*
 * Feeds a grid of category cells, each showing the label and icon found at the same index of two
 * parallel arrays. A tap on a cell is routed by its label text. Five labels start app screens.
 * Share, Rate and More Apps first check for an active network connection, then open a share
 * chooser or a store page, and show a long toast when offline. All screens and pages are started
 * from the context given to the constructor.
 */
package inc.lab96.personify.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import inc.lab96.personify.JavaFiles.ImagineActivity;
import inc.lab96.personify.JavaFiles.InteractiveActivity;
import inc.lab96.personify.JavaFiles.PickActivity;
import inc.lab96.personify.JavaFiles.QAActivity;
import inc.lab96.personify.JavaFiles.StoryActivity;
import inc.lab96.personify.R;

public class CategoryAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Parallel to icons: getView reads both arrays at the same position, and getCount counts only
	 * labels, so icons needs at least as many entries.
	 */
	String[] labels;
	/**
	 * Static, so all instances share it; each constructor call replaces it with an inflater from
	 * its own context.
	 */
	private static LayoutInflater inflater;
	int[] icons;
	private String message;
	
	
	public CategoryAdapter(Context applicationContext, String[]categories, int[]cIcons){
		this.labels = categories;
		this.context = applicationContext;
		this.icons = cIcons;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
	
	public void openInteractive(){
		
		Intent intent = new Intent(context, InteractiveActivity.class);
        context.startActivity(intent);
	}
	
	/**
	 * The "" + concatenation turns a null argument into the text "null" instead of passing null to
	 * the toast.
	 */
	public void showMessage(String mToast){
		message = mToast;
		Toast.makeText(context, ""+ mToast, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Counts as online only when an active network exists and reports itself connected; a null
	 * active network means offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * The shared text ends with a store link built from this app's package name, e.g.
	 * details?id=inc.lab96.personify. Any exception while building or starting the chooser is
	 * caught and no message is shown.
	 */
	public void shareApp(){
		if(isNetworkAvailable()){
			try {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				String strShareMessage = "\nCheck out how interesting this personality test app is!!! :)\n\n";
				strShareMessage = strShareMessage + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n";
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
				sendIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage);
				context.startActivity(Intent.createChooser(sendIntent, "Share via"));
				
			} catch(Exception e) {
			}
		}else{
			showMessage("You do not have internet connection");
		}
	}
	
	/**
	 * getView builds a fresh holder on every call and does not keep it on the row, so it only
	 * groups the three looked-up views.
	 */
	public class CategoryHolder {
		TextView label;
		ImageView icon;
		LinearLayout container;
	}
	
	public void openPick(){
		Intent intent = new Intent(context, PickActivity.class);
		context.startActivity(intent);
	}
	
	public void openImagine(){
		Intent intent = new Intent(context, ImagineActivity.class);
		context.startActivity(intent);
	}
	
	public void openStory(){
		Intent intent = new Intent(context, StoryActivity.class);
		context.startActivity(intent);
	}
	
	public void openQA(){
		Intent intent = new Intent(context, QAActivity.class);
		context.startActivity(intent);
	}
	
	public void openMoreApps(){
		if(isNetworkAvailable()){
			showMessage("Check out more apps or say thanks to us!");
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// NO_HISTORY keeps the store page off the back stack once the user leaves it.
			// MULTIPLE_TASK together with NEW_DOCUMENT opens it as its own document task.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
								Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			// If no app handles the link, the same link is tried again with a plain intent. When that
			// finds no app either, a message says so.
			try {
				context.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
				} catch (ActivityNotFoundException noApp) {
					showMessage("No app can open the page");
				}
			}
		}else{
			showMessage("You do not have internet connection");
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The cell count comes from labels alone.
		return labels.length;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the label or icon.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is not used, so each cell starts
		// from the layout's defaults.
		CategoryHolder holder = new CategoryHolder();
		
		View rowView;
		rowView = inflater.inflate(R.layout.category_grid_layout, null);
		
		holder.label = rowView.findViewById(R.id.tv_category);
		holder.icon = rowView.findViewById(R.id.iv_category);
		holder.container = rowView.findViewById(R.id.ll_category);
				
		holder.label.setText(labels[position]);
		holder.icon.setImageResource(icons[position]);
		
		rowView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
			// Routing compares the exact, case-sensitive label text. A label such as "share", or
			// any text outside the eight listed here, does nothing when tapped.
			if(labels[position].contentEquals("Share")){
				shareApp();
			}else if(labels[position].contentEquals("Interactive")){
					openInteractive();
			}else if(labels[position].contentEquals("Pick")){
				openPick();
			}else if(labels[position].contentEquals("Q&A")){
				openQA();
			}else if(labels[position].contentEquals("Rate")){
				rateApp();
			}else if(labels[position].contentEquals("Imagine")){
				openImagine();
			}else if(labels[position].contentEquals("Story")){
				openStory();
			}else if(labels[position].contentEquals("More Apps")){
				openMoreApps();
			}
          }
		});
		
		return rowView;
	}
	public void rateApp(){
		if(isNetworkAvailable()){
			showMessage("Rate us on play store");
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
								Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				context.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// No market app installed: fall back to the web store page
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
			}
		}else{
			showMessage("You do not have internet connection");
		}
	}
	
}
