// Stand-in for the NavigationTabBar library, which no registry here serves, written from
// MainActivity's calls: one tab a model, tied to a ViewPager both ways.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds a row of equal-width TextView tabs from the models after every setter and every
 * ViewPager page change. Clicking a tab sets the pager's page, and the pager's page-change
 * listener then moves the selection, so setViewPager must run before clicks work. The real
 * library's bar is a View that draws and animates its tabs itself, not a layout of child
 * TextViews.
 */
public class NavigationTabBar extends LinearLayout {

    public enum TitleMode { ALL, ACTIVE }

    public enum BadgeGravity { TOP, BOTTOM }

    public enum BadgePosition { RIGHT, CENTER }

    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private int index;
    private TitleMode titleMode = TitleMode.ALL;
    private BadgeGravity badgeGravity = BadgeGravity.TOP;
    private BadgePosition badgePosition = BadgePosition.RIGHT;
    private boolean isBadged;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<Model> models) {
        this.models = models;
        update();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NavigationTabBar.this.index = position;
                update();
            }
        });
        viewPager.setCurrentItem(index);
        this.index = index;
        update();
    }

    public void setTitleMode(TitleMode titleMode) {
        this.titleMode = titleMode;
        update();
    }

    public void setBadgeGravity(BadgeGravity badgeGravity) {
        this.badgeGravity = badgeGravity;
        update();
    }

    public void setBadgePosition(BadgePosition badgePosition) {
        this.badgePosition = badgePosition;
        update();
    }

    public void setIsBadged(boolean isBadged) {
        this.isBadged = isBadged;
        update();
    }

    /** One tab a model: its icon, its title (only the selected one's in ACTIVE mode), its badge; the selected tab is opaque. */
    private void update() {
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            Model model = models.get(i);
            String title = titleMode == TitleMode.ALL || i == index ? model.title : "";
            String badge = isBadged ? model.badgeTitle : "";
            TextView tab = new TextView(getContext());
            tab.setText(badgeGravity == BadgeGravity.TOP ? badge + "\n" + title : title + "\n" + badge);
            tab.setTextSize(10);
            tab.setTextColor(Color.WHITE);
            tab.setGravity(badgePosition == BadgePosition.CENTER ? Gravity.CENTER : Gravity.END | Gravity.CENTER_VERTICAL);
            tab.setBackgroundColor(model.color);
            tab.setAlpha(i == index ? 1f : 0.5f);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, model.icon, null, null);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public static class Model {
        private Drawable icon;
        private int color;
        private String title = "";
        private String badgeTitle = "";

        public static class Builder {
            private final Model model = new Model();

            public Builder(Drawable icon, int color) {
                model.icon = icon;
                model.color = color;
            }

            public Builder title(String title) {
                model.title = title;
                return this;
            }

            public Builder badgeTitle(String badgeTitle) {
                model.badgeTitle = badgeTitle;
                return this;
            }

            public Model build() {
                return model;
            }
        }
    }
}
