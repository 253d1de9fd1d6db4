/*
 * Shows one question letter and its reply. pid arrives through router injection, initData hands it
 * to the presenter, and updateQuestionDetailsView fills the title, date, state, category, text, up
 * to three thumbnails, the first answer and a comment count from presenter.getDetailData(). The
 * presenter field is set only in setPresenter, which also binds it. Taps go through onClick:
 * thumbnails open the image viewer on the stored paths, the bottom text opens a comment dialog,
 * and the comment area opens the comment list for the same pid.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.mvp.contract.GovernQuestionDetailContract;
import cmj.app_government.mvp.presenter.GovernQuestionDetailPresenter;
import cmj.app_government.ui.dialog.QuestionFontDialog;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Registers this screen with the component router under the given path; the pid field below is
 * filled through GovernQuestionDetailActivity$$Router$$Autowired.
 */
@RouteNode(path = "/govern_question_detial")
public class GovernQuestionDetailActivity extends BaseActivity implements GovernQuestionDetailContract.View, View.OnClickListener {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TextView head_title;
    private Toolbar toolbar;
    private AppCompatImageButton backBtn;
    private AppCompatImageButton fontSizeBtn;
    private TextView bottom_edittext, bottom_comment_count;

    private TextView content_date, content_state, content_type, content_text;

    private ConstraintLayout content_image_layout;
    private ImageView content_icon0, content_icon1, content_icon2;

    private ConstraintLayout answer_layout;
    private TextView answer_insName, answer_date, answer_content;
    private View view_comment_click;//get comment list

    private GovernQuestionDetailContract.Presenter presenter;
    /**
     * Image URLs of the current letter, set only when the letter has images; thumbnail taps pass
     * this array and the tapped slot to the viewer.
     */
    private String[] paths;

    /**
     * Letter id from the "pid" extra, used to load the letter, to post comments and to open the
     * comment list.
     */
    @Autowired
    int pid;


    private WriteCommentDialog writeCommentDialog;
    private QuestionFontDialog mFontDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        new GovernQuestionDetailPresenter(this, pid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_detail;
    }


    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.question_detail_appbar);
        collapsingToolbarLayout = findViewById(R.id.question_detail_collapsing);
        head_title = findViewById(R.id.question_detail_title);
        toolbar = findViewById(R.id.question_detail_toolbar);
        backBtn = findViewById(R.id.question_detail_mBackIB);
        fontSizeBtn = findViewById(R.id.question_detail_mFontSizeIB);

        content_date = findViewById(R.id.question_detail_date);
        content_state = findViewById(R.id.question_detail_state);
        content_type = findViewById(R.id.question_detail_type);
        content_text = findViewById(R.id.question_detail_content);

        content_image_layout = findViewById(R.id.question_detail_icons);
        content_icon0 = findViewById(R.id.question_detail_image0);
        content_icon1 = findViewById(R.id.question_detail_image1);
        content_icon2 = findViewById(R.id.question_detail_image2);

        answer_layout = findViewById(R.id.question_detail_answer);
        answer_insName = findViewById(R.id.question_detail_answer_ins);
        answer_date = findViewById(R.id.question_detail_answer_date);
        answer_content = findViewById(R.id.question_detail_answer_content);

        bottom_edittext = findViewById(R.id.question_detail_bottom_editText);
        bottom_comment_count = findViewById(R.id.question_detail_bottom_comment_num);
        view_comment_click = findViewById(R.id.question_detail_bottom_lock_1);

        backBtn.setOnClickListener(this);
        fontSizeBtn.setOnClickListener(this);
        content_icon0.setOnClickListener(this);
        content_icon1.setOnClickListener(this);
        content_icon2.setOnClickListener(this);
        bottom_edittext.setOnClickListener(this);
        view_comment_click.setOnClickListener(this);


        // Shows the small head title only when the bar is fully expanded (offset 0) and hides it
        // while the bar is partly collapsed; at full collapse the visibility is left as it was.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                //展开状态
                head_title.setVisibility(View.VISIBLE);
            } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                //中间状态
                head_title.setVisibility(View.INVISIBLE);
            } else {
                //折叠状态
            }
        });

    }


    /**
     * Reads everything from presenter.getDetailData() and switches each optional block (images,
     * answer, comment count) between GONE and VISIBLE only when its current state differs from the
     * one needed.
     */
    @Override
    public void updateQuestionDetailsView() {

        GetGovernQuestionResult data = presenter.getDetailData();
        collapsingToolbarLayout.setTitle(data.getTitle());
        head_title.setText(data.getTitle());
        content_date.setText(TimeType.time(data.getCreatetime()));
        content_state.setText(data.getStateinfo());
        // State 0 or 1 is shown in blue, 2 in light red and any higher value in grey.
        if (data.getState() <= 1) {
            content_state.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
        } else if (data.getState() == 2) {
            content_state.setTextColor(ContextCompat.getColor(getContext(), R.color.base_red_light));
        } else {
            content_state.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrey_9));
        }
        content_type.setText(data.getClassname());
        content_text.setText(data.getDescription());
        if (data.getImages() != null && data.getImages().size() > 0) {
            // Copied into an array so the viewer gets the images in the same order as the
            // thumbnails.
            paths = data.getImages().toArray(new String[data.getImages().size()]);
            if (content_image_layout.getVisibility() == View.GONE) {
                content_image_layout.setVisibility(View.VISIBLE);
            }
            // Only sizes 1 to 3 match a case, so a letter with four or more images loads no
            // thumbnail; smaller counts hide the unused slots.
            switch (data.getImages().size()) {
                case 3:
                    GlideAppUtil.glideRounded(this, data.getImages().get(0), content_icon0, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);
                    GlideAppUtil.glideRounded(this, data.getImages().get(1), content_icon1, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);
                    GlideAppUtil.glideRounded(this, data.getImages().get(2), content_icon2, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);
                    break;
                case 2:
                    GlideAppUtil.glideRounded(this, data.getImages().get(0), content_icon0, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);
                    GlideAppUtil.glideRounded(this, data.getImages().get(1), content_icon1, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);
                    content_icon2.setVisibility(View.GONE);
                    break;
                case 1:
                    GlideAppUtil.glideRounded(this, data.getImages().get(0), content_icon0, GlideAppUtil.DEFULT_TYPE.SQUARE, 6);
                    content_icon1.setVisibility(View.GONE);
                    content_icon2.setVisibility(View.GONE);
                    break;
            }
        } else if (content_image_layout.getVisibility() == View.VISIBLE) {
            content_image_layout.setVisibility(View.GONE);
        }

        // Only the first answer entry is shown.
        if (data.getAnswerdata() != null && data.getAnswerdata().size() > 0) {
            if (answer_layout.getVisibility() == View.GONE) {
                answer_layout.setVisibility(View.VISIBLE);
            }
            answer_insName.setText(data.getAnswerdata().get(0).getXendomu());//答复机构
            answer_date.setText(TimeType.time(data.getAnswerdata().get(0).getCreatetime()));
            answer_content.setText(data.getAnswerdata().get(0).getNotes());
        } else if (answer_layout.getVisibility() == View.VISIBLE) {
            answer_layout.setVisibility(View.GONE);
        }

        if (data.getCommentnum() > 0) {
            if (bottom_comment_count.getVisibility() == View.GONE) {
                bottom_comment_count.setVisibility(View.VISIBLE);
            }
            // Counts above 99 collapse to "99+"; for example, 150 shows "99+" and 42 shows "42".
            if (data.getCommentnum() > 99) {
                bottom_comment_count.setText("99+");
            } else {
                // Concatenated with an empty string because TextView.setText(int) would treat the
                // number as a string resource id.
                bottom_comment_count.setText(data.getCommentnum() + "");
            }
        } else if (bottom_comment_count.getVisibility() == View.VISIBLE) {
            bottom_comment_count.setVisibility(View.GONE);
        }

    }


    @Override
    public void addCommentSuccess() {
        GovernToast.showToast(getContext(), "评论成功");
        // A null dialog means none was ever opened, so there is nothing to dismiss.
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }

    @Override
    public void getEmptyData() {
    }

    @Override
    public void setPresenter(GovernQuestionDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statusType) {
        // No status layout is supplied for any status type.
        return null;
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id, and each branch belongs to one of the listeners set in initView.
        int id = view.getId();
        if (id == R.id.question_detail_mBackIB) {
            finish();
        } else if (id == R.id.question_detail_mFontSizeIB) {
            if (mFontDialog == null) {
                // Created once and given both the letter text view and the answer text view.
                mFontDialog = new QuestionFontDialog(this, content_text, answer_content);
            }
            mFontDialog.show();
        } else if (id == R.id.question_detail_image0) {
            startActivity(ScanGovernImageActivity.newsIntent(getContext(), paths, 0));
        } else if (id == R.id.question_detail_image1) {
            startActivity(ScanGovernImageActivity.newsIntent(getContext(), paths, 1));
        } else if (id == R.id.question_detail_image2) {
            startActivity(ScanGovernImageActivity.newsIntent(getContext(), paths, 2));
        } else if (id == R.id.question_detail_bottom_editText) {
            writeComment();
        } else if (id == R.id.question_detail_bottom_lock_1) {
            // Passes pid under QUESTION_COMMENT_LIST, the key GovernQuestionCommentListActivity
            // reads with -1 as its default for a missing value.
            Bundle bundle = new Bundle();
            bundle.putInt(GovernQuestionCommentListActivity.QUESTION_COMMENT_LIST, pid);
            Intent intent = new Intent(getContext(), GovernQuestionCommentListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //评论
    private void writeComment() {
        // The dialog and its listener are built on the first tap and then reused. Empty input and
        // input under 5 characters only show a tip, and nothing is sent unless handleLogin returns
        // true.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(text -> {
                if (text.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                }
                if (text.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                if (AppUtils.handleLogin(this)) {
                    ReqGovernQuestionAddComment comment = new ReqGovernQuestionAddComment();
                    comment.setUserid(BaseApplication.getInstance().getUserId_2());
                    // The comment is tied to this letter through pid, the same id passed to the
                    // comment list screen.
                    comment.setQid(pid);
                    comment.setComment(text.getText().toString());
                    presenter.addQuestionComment(comment);
                }
            });
        }
        // Shown with the activity's local class name as its fragment tag.
        writeCommentDialog.show(getSupportFragmentManager(), getLocalClassName());
    }


}
