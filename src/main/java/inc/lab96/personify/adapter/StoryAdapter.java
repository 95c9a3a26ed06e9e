/*
 * Binds a list of Story objects to RecyclerView rows inflated from story_name, writing each
 * story's name into the row title. The list given to the constructor is kept as the same
 * reference, so the item count and the bound rows follow that list. onCreateViewHolder and
 * onBindViewHolder hand their work to the public create and bind helpers.
 */
package inc.lab96.personify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import inc.lab96.personify.R;
import inc.lab96.personify.model.Story;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter <StoryAdapter.StoryHolder> {
	private List<Story> stories;
	private Context context;
	private static LayoutInflater inflater;
	public StoryAdapter(Context passedcontext, List<Story> passedStories){
		this.context = passedcontext;
		this.stories = passedStories;
	}
	
	public class StoryHolder extends RecyclerView.ViewHolder {
		TextView idText;
		TextView titleText;
		LinearLayout rowLayout;
		
		/**
		 * The views are looked up once per inflated row and reused on every rebind of that holder.
		 */
		public StoryHolder(View view){
			super(view);
			rowLayout = view.findViewById(R.id.ll_row);
			idText = view.findViewById(R.id.tv_row_id);
			titleText = view.findViewById(R.id.tv_row_title);
		}
	}
	@Override
	public int getItemCount(){
		return stories.size();
	}
	@Override
	public StoryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
		return createStoryHolder(viewGroup, viewType);
	}
	@Override
	public void onBindViewHolder(StoryHolder viewHolder, int pos){
		bindStoryHolder(viewHolder, pos);
	}
	
	/**
	 * pos must lie below getItemCount. Only titleText is written here, so tv_row_id keeps whatever
	 * the layout gives it.
	 */
	public void bindStoryHolder(StoryHolder viewHolder, int pos){
		Story story = stories.get(pos);
		viewHolder.titleText.setText(story.getName());
	}
	
	public StoryHolder createStoryHolder(ViewGroup viewGroup, int viewType){
		// Passing the parent with attach set to false applies the parent's layout params without
		// attaching the row; RecyclerView attaches it itself.
		View itemView = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.story_name, viewGroup, false);
		
		return new StoryHolder(itemView);
	}
}
