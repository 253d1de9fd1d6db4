package cmj.baselibrary.data.result;

/**
 * 问政评论:字段同政务资讯评论
 */
public class GetGovernQuestionCommentListResult extends GetGovernCommentListResult {
}
