/*
 * Renders each Question as an option card. The card shows either an image with a caption or a
 * text-only block, and both are tinted with the color resource given at construction. getView
 * reuses convertView when the list supplies one. Option text starting with "<p>" is parsed as
 * HTML, using the compact mode on Android N and later.
 */
package inc.lab96.personify.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import inc.lab96.personify.R;
import inc.lab96.personify.model.Question;

import java.util.ArrayList;

public class OptionAdapter extends ArrayAdapter<Question> {
	
	/**
	 * A color resource id, not a color value; getView resolves it on every call.
	 */
	private int colorRes;
	public OptionAdapter(Context context, ArrayList<Question> question, int colorID){
		// The layout resource is 0 because getView inflates option_card itself rather than relying
		// on ArrayAdapter's default view.
		super(context, 0, question);
		this.colorRes = colorID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Question currentQuestion = getItem(position);
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.option_card, parent, false);
		}
		
		View imageAndTextLayout = convertView.findViewById(R.id.ll_img_text);
		View textLayout = convertView.findViewById(R.id.rl_text);
		
		ImageView optionImage = convertView.findViewById(R.id.image_view);
		
		TextView optionTextContainer = convertView.findViewById(R.id.option_text_view);
		TextView textOnlyOptionContainer = convertView.findViewById(R.id.tv_text);
		
		int color = getContext().getResources().getColor(colorRes);
		
		// An option with an image shows the image block with its text in option_text_view and hides
		// tv_text's block; one without an image does the reverse. A recycled card may come from
		// either kind, so both blocks are set each time.
		if(currentQuestion.hasImage()){
			optionImage.setImageResource(currentQuestion.getImageResource());
			imageAndTextLayout.setBackgroundColor(color);
			imageAndTextLayout.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.GONE);
			optionImage.setVisibility(View.VISIBLE);
			
			// Only text that begins exactly with "<p>" is parsed. "<b>Yes</b>" does not begin with
			// it, so it is shown with its tags as literal text.
			if(currentQuestion.getOption().startsWith("<p>")){
				// The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N);
				// older devices use the one-argument form.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					optionTextContainer.setText(Html.fromHtml(currentQuestion.getOption(), Html.FROM_HTML_MODE_COMPACT));
				}else{
					optionTextContainer.setText(Html.fromHtml(currentQuestion.getOption()));
				}
			}else{
				optionTextContainer.setText(currentQuestion.getOption());
			}
		}else{
			imageAndTextLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.VISIBLE);
			textLayout.setBackgroundColor(color);
			
			if(currentQuestion.getOption().startsWith("<p>")){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					textOnlyOptionContainer.setText(Html.fromHtml(currentQuestion.getOption(), Html.FROM_HTML_MODE_COMPACT));
				}else{
					textOnlyOptionContainer.setText(Html.fromHtml(currentQuestion.getOption()));
				}
			}else{
				textOnlyOptionContainer.setText(currentQuestion.getOption());
			}

		}
		
		return convertView;
	}
	

}
