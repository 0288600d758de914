// Stand-in for the FloatBall library (com.zhengjt.floatingball.FloatBall): a view of the given size holding the
// ball view (background = the res image, clicks go to the listener), added to the parent at its bottom-right corner
// with the given margins. The ball stays where it is put.
package com.zhengjt.floatingball;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class FloatBall extends FrameLayout {
    private final View ball;

    private FloatBall(Context context, View ball) {
        super(context);
        this.ball = ball;
        addView(ball, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getBall() {
        return ball;
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup parent;
        private int bottomMargin;
        private int rightMargin;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int res;
        private int duration;
        private View.OnClickListener onClickListener;
        private View ball;

        public Builder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setRes(int res) {
            this.res = res;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setBall(View ball) {
            this.ball = ball;
            return this;
        }

        public FloatBall build() {
            if (res != 0) {
                ball.setBackgroundResource(res);
            }
            ball.setOnClickListener(onClickListener);
            FloatBall floatBall = new FloatBall(activity, ball);
            ViewGroup.MarginLayoutParams params;
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(width, height);
                relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relative.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params = relative;
            } else {
                params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END);
            }
            params.bottomMargin = bottomMargin;
            params.rightMargin = rightMargin;
            parent.addView(floatBall, params);
            return floatBall;
        }
    }
}
