/*
 * Binds a list of Test objects to RecyclerView rows inflated from test_names, showing each test's
 * name and numeric id. The list given to the constructor replaces the empty initial one and is
 * read directly for the count and the binding. onCreateViewHolder and onBindViewHolder hand their
 * work to the public create and bind helpers.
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
import inc.lab96.personify.model.Test;

import java.util.ArrayList;
import java.util.List;

public class TestAdapter extends RecyclerView.Adapter <TestAdapter.TestHolder> {
	/**
	 * The empty list only exists until the constructor assigns the passed one.
	 */
	private List<Test> tests = new ArrayList<>();
	private Context context;
	private static LayoutInflater inflater;
	public TestAdapter(Context passedcontext, List<Test> passedTests){
		this.context = passedcontext;
		this.tests = passedTests;
	}
	
	public class TestHolder extends RecyclerView.ViewHolder {
		TextView idText;
		TextView titleText;
		LinearLayout rowLayout;
		
		/**
		 * The three views are found once per inflated row and reused whenever the holder is bound
		 * again.
		 */
		public TestHolder(View view){
			super(view);
			rowLayout = view.findViewById(R.id.ll_row);
			idText = view.findViewById(R.id.tv_row_id);
			titleText = view.findViewById(R.id.tv_row_title);
		}
	}
	@Override
	public int getItemCount(){
		return tests.size();
	}
	@Override
	public TestHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
		return createTestHolder(viewGroup, viewType);
	}
	@Override
	public void onBindViewHolder(TestHolder viewHolder, int pos){
		bindTestHolder(viewHolder, pos);
	}
	
	/**
	 * pos indexes tests directly and must lie below getItemCount.
	 */
	public void bindTestHolder(TestHolder viewHolder, int pos){
		Test test = tests.get(pos);
		viewHolder.titleText.setText(test.getTestName());
		// The id is converted to text first, e.g. 7 becomes "7"; setText(int) would instead look
		// up the int as a string resource id.
		viewHolder.idText.setText(Integer.toString(test.getTestId()));
	}
	
	public TestHolder createTestHolder(ViewGroup viewGroup, int viewType){
		// The parent is given only for layout params, with attach false, because RecyclerView
		// attaches the row itself.
		View itemView = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.test_names, viewGroup, false);
		
		return new TestHolder(itemView);
	}
}
