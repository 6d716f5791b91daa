/*
 * Builds a horizontal row of star ImageViews from XML attributes and shows a rating with full,
 * half and empty star drawables. The constructor reads the attributes, creates starCount stars
 * with click listeners, then calls setStar with the starting step. A click works out a new rating
 * from the tapped star's index and the current starStep. setStar then tells the listener and
 * repaints every star, so starStep alone decides what is shown.
 */
package com.altemex.karrobot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlator.karrobot.R;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout{

    private Drawable starEmptyDrawable;

    private Drawable starFillDrawable;

    private Drawable starHalfDrawable;

    private int starCount; // 星星总数

    private float starStep; // 设置多星评价当前选中数目

    private float starImageWidth; // 星星宽度

    private float starImageHeight; // 星星高度

    private float starPadding; // 星星间隔

    private StepSize stepSize;
    /**
     * Only the star click listeners read this flag.
     */
    private boolean mClickable;

    private OnRatingChangeListener onRatingChangeListener;

    /**
     * Read only when the constructor builds the star views.
     */
    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
    }

    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
    }

    /**
     * The drawable setters take effect on the next setStar call, which reads these fields each
     * time.
     */
    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    /**
     * Only stores the flag that each star's click listener checks; super is not called, so View's
     * own clickable state is left as it was.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(
            OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // The defaults are raw pixels: 44 by 44 stars, 10 padding, a rating of 1.0, Full steps and
        // 5 stars.
        starImageWidth = array.getDimension(R.styleable.RatingBar_starImageWidth, 44);
        starImageHeight = array.getDimension(R.styleable.RatingBar_starImageHeight, 44);
        starPadding = array.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = array.getFloat(R.styleable.RatingBar_starStep, 1.0f);
        // stepSize must be 0 or 1; any other value makes fromStep throw, and the view fails to
        // inflate.
        stepSize = StepSize.fromStep(array.getInt(
                R.styleable.RatingBar_stepSize, 1));
        starCount = array.getInteger(R.styleable.RatingBar_starCount, 5);
        starEmptyDrawable = array.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = array.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = array.getDrawable(R.styleable.RatingBar_starHalf);
        mClickable=array.getBoolean(R.styleable.RatingBar_clickable,true);
        array.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!mClickable){
                        return;
                    }
                    // value becomes the index of the last star that is at least half lit: a rating
                    // of 3.0 gives 2, and a rating of 2.5 also gives 2.
                    int value = (int) starStep;
                    // BigDecimal over the decimal strings gives the exact fractional part, so a
                    // whole rating compares equal to zero without float rounding.
                    if(new BigDecimal(Float.toString(starStep)).subtract(new BigDecimal(Integer.toString(value))).floatValue() == 0){
                        value = value - 1;
                    }

                    // Tapping the last lit star toggles it in Half mode: with a rating of 3.0,
                    // tapping index 2 gives 2.5 with a half star, and tapping it again while half
                    // gives 3.0; in Full mode that tap does nothing.
                    if (indexOfChild(v) <= value) {
                        if (indexOfChild(v) == value) {
                            if (stepSize == StepSize.Full) {
                                return;
                            } else {
                                // The star's current drawable is matched against the half drawable
                                // by constant state.
                                if (imageView.getDrawable().getCurrent().getConstantState().equals(starHalfDrawable.getConstantState())) {
                                    setStar(indexOfChild(v) + 1);
                                } else {
                                    setStar(indexOfChild(v) + 0.5f);
                                }
                            }
                        } else {
                            setStar(indexOfChild(v) + 1);
                        }
                    } else {
                        // Any other star sets the rating to that star fully lit; for example,
                        // index 0 gives 1.
                        setStar(indexOfChild(v) + 1);
                    }
                }

            });

            addView(imageView);
        }
        setStar(starStep);
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        // Each star gets starPadding on both sides, so neighbouring stars sit 2 × starPadding
        // apart.
        LayoutParams params = new LayoutParams(Math.round(starImageWidth), Math.round(starImageHeight));
        params.setMargins(Math.round(starPadding), 0, Math.round(starPadding),
                0);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMaxHeight(10);

        return imageView;
    }

    public void setStar(float starStep) {
        // The listener is called on every call, including repeats of the same value, and before
        // starStep is stored.
        if(onRatingChangeListener != null){
            onRatingChangeListener.onRatingChange(starStep);
        }

        this.starStep = starStep;

        int value = (int) starStep;
        float decimalPlaces = new BigDecimal(Float.toString(starStep)).subtract(new BigDecimal(Integer.toString(value))).floatValue();
        Drawable drawable = null;
        // starStep must stay between 0 and starCount; a larger whole part, or a fraction on the
        // last star, reaches getChildAt past the last view.
        for (int i = 0; i < value; i++) {
            drawable = starFillDrawable;
            ((ImageView) getChildAt(i)).setImageDrawable(drawable);
        }
        for (int i = value; i < starCount; i++) {
            drawable = starEmptyDrawable;
            ((ImageView) getChildAt(i)).setImageDrawable(drawable);
        }

        // Any fraction above zero shows one half star at index value: 3.5 of 5 fills indices 0 to
        // 2, puts a half star at 3 and leaves 4 empty, and 2.2 shows a half star at 2.
        if(decimalPlaces > 0) {
            drawable = starHalfDrawable;
            ((ImageView) getChildAt(value)).setImageDrawable(drawable);
        }
    }

    public enum StepSize {
        Half(0), Full(1);
        int step;

        StepSize(int i) {
            step = i;
        }

        /**
         * Maps the XML step code to a constant: 0 is Half and 1 is Full.
         */
        public static StepSize fromStep(int step) {
            for (StepSize value : StepSize.values()) {
                if (value.step == step) {
                    return value;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

}
