/*
 * Shows a goods item's comments under two tabs, all and with images, each a
 * GoodsCommentListFragment child that is created on first use and then kept. The goods id and both
 * counts come from the arguments; a total of zero shows only the no-data view and sets up no tabs.
 * Each child is tagged with its radio button's id, so a check change finds existing children by
 * tag, hides both and then shows or creates the chosen one in a single transaction. On a fresh
 * start the all-comments child is added directly, and onDetach clears the support Fragment's
 * private child manager field through reflection.
 */
package com.daltaria.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.daltaria.R;
import com.daltaria.base.BaseFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;

public class GoodsCommentsFragment extends BaseFragment {
    int goodsid;
    int totalcomment;
    int imgcomment;
    private RadioGroup radioGroup;
    private RadioButton rb0;
    private RadioButton rb1;
    private RelativeLayout noData;
    /**
     * Same object as getArguments(), so rewriting isimg here also changes this fragment's own
     * arguments.
     */
    Bundle bundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsid = getArguments().getInt("goodsid");
        totalcomment = getArguments().getInt("totalcomment");
        imgcomment = getArguments().getInt("imgcomment");
        // Each child list gets its own copy of the arguments bundle, with isimg rewritten right
        // before each child is created.
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_comments, container, false);
    }

    /**
     * Looked up again by tag on every check change rather than kept from earlier calls.
     */
    Fragment allComment, imgComment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        rb0 = (RadioButton) view.findViewById(R.id.rb0);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        AutoUtils.auto(rb0);
        AutoUtils.auto(rb1);
        noData = (RelativeLayout) view.findViewById(R.id.noData);
        // With no comments the radio group gets no listener, so tapping the tabs does nothing.
        if (totalcomment == 0)
            noData.setVisibility(View.VISIBLE);
        else {
            // Tab labels carry the counts, for example totalcomment 15 gives "全部评价(15)".
            rb0.setText("全部评价(" + totalcomment + ")");
            rb1.setText("有图(" + imgcomment + ")");
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // The tags are the button ids as strings, matching the tags used when the
                    // children are added.
                    allComment = fm.findFragmentByTag(String.valueOf(rb0.getId()));
                    imgComment = fm.findFragmentByTag(String.valueOf(rb1.getId()));
                    // Both are hidden first so that only the chosen child is visible once the
                    // transaction commits.
                    if (allComment != null)
                        ft.hide(allComment);
                    if (imgComment != null)
                        ft.hide(imgComment);
                    switch (checkedId) {
                        case R.id.rb0:
                            if (allComment == null) {
                                if (bundle.containsKey("isimg")) {
                                    bundle.remove("isimg");
                                }
                                // isimg 0 is set for the all-comments tab.
                                bundle.putInt("isimg", 0);
                                allComment = new GoodsCommentListFragment();
                                // A copy, so later edits to bundle for the other tab leave this
                                // child's arguments unchanged.
                                allComment.setArguments(new Bundle(bundle));
                                ft.add(R.id.content, allComment, String.valueOf(rb0.getId()));
                            } else {
                                ft.show(allComment);
                            }
                            break;
                        case R.id.rb1:
                            if (imgComment == null) {
                                if (bundle.containsKey("isimg")) {
                                    bundle.remove("isimg");
                                }
                                // isimg 1 is set for the with-images tab.
                                bundle.putInt("isimg", 1);
                                imgComment = new GoodsCommentListFragment();
                                imgComment.setArguments(new Bundle(bundle));
                                ft.add(R.id.content, imgComment, String.valueOf(rb1.getId()));
                            } else {
                                ft.show(imgComment);
                            }
                            break;
                    }
                    ft.commit();
                }
            });
            // Only on a fresh start; after a restore the child manager brings back its own
            // children, so adding here again would duplicate them.
            if (savedInstanceState == null) {
                if (bundle.containsKey("isimg")) {
                    bundle.remove("isimg");
                }
                bundle.putInt("isimg", 0);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                allComment = new GoodsCommentListFragment();
                allComment.setArguments(new Bundle(bundle));
                // Tagged with rb0's id, so a later check of rb0 finds and shows this child instead
                // of creating another.
                ft.replace(R.id.content, allComment, String.valueOf(rb0.getId())).commit();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Setting the field to null makes the next getChildFragmentManager call build a new
            // manager instead of reusing the detached one; if the field is absent, detaching
            // throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
