/*
 * Turns taps on RecyclerView rows into item clicks. Each intercepted touch event over a child is
 * fed to a GestureDetector whose onSingleTapUp returns true, and when it does, the listener gets
 * that child view and its adapter position. onInterceptTouchEvent always returns false, so the
 * RecyclerView's own scrolling and touch handling carry on.
 */
package inc.lab96.personify.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements  RecyclerView.OnItemTouchListener{

    private OnItemClickListener listener;

    public interface  OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context,RecyclerView recyclerView,final OnItemClickListener listener) {

        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }

        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView =  rv.findChildViewUnder(e.getX(),e.getY());

        // Short-circuiting means events landing outside every row are never passed to the
        // detector.
        if(childView != null && listener!= null && gestureDetector.onTouchEvent(e))
        {
            listener.onItemClick(childView,rv.getChildAdapterPosition(childView));
        }
        return  false;

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
