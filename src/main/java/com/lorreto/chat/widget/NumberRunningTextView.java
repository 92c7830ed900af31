/*
 * TextView that counts up to a number given as text, driven by a ValueAnimator. setContent can
 * skip repeated content, then passes the text to dispatchText. By mode, dispatchText runs either a
 * BigDecimal animation shown with two decimals and optional thousands grouping, or an integer
 * animation that starts from the last value. Values below a minimum, and text that does not parse,
 * are shown directly without animation.
 */
package com.lorreto.chat.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lorreto.chat.AppResources;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberRunningTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ValueAnimator animator;

    public DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public int duration;//动画时长
    public String currentContent;
    public int minIntForAnimation;//达成动画所需最小int值
    public float minFloatForAnimation;//达成动画所需最小float值
    public int currentValue = 0;// 当前显示值，仅限Int

    public int mode;
    public boolean useGrouping; //是否将数字分组显示，默认true
    public boolean skipSameContent;//是否忽略相同内容

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index in the styleable's order; the inline comments give their
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.NumberRunningTextView);
        duration = a.getInt(0, 1000); // 默认1秒
        mode = a.getInt(4, 0); // 0 decimal, 1 integer
        useGrouping = a.getBoolean(5, true);
        skipSameContent = a.getBoolean(3, true);
        minIntForAnimation = a.getInt(2, 3);
        minFloatForAnimation = a.getFloat(1, 0.1f);
        a.recycle();
    }

    /**
     * Any mode other than 0 or 1 leaves the text unchanged.
     */
    private void dispatchText(String text) {
        if (mode == 0) {
            animateDecimal(text);
        } else if (mode == 1) {
            animateInteger(text);
        }
    }

    public void animateDecimal(String text) {
        try {
            // Commas and minus signs are stripped, so a negative value animates its absolute
            // value. Each call cancels the previous animator and starts a new one from 0 kept in the field.
            BigDecimal targetValue = new BigDecimal(text.replace(",", "").replace("-", ""));
            // Example: with the default minimum of 0.1, the text 0.05 is shown as it is.
            if (targetValue.floatValue() < minFloatForAnimation) {
                setText(text);
                return;
            }
            cancelAnimation();
            animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(0), targetValue);
            animator.setDuration(duration);
            animator.addUpdateListener(new GroupingUpdateListener());
            animator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(text);
        }
    }

    public void animateInteger(String text) {
        try {
            // As in the decimal path, commas and minus signs are removed before parsing; a value
            // outside int range fails to parse and is shown as plain text.
            int targetValue = Integer.parseInt(text.replace(",", "").replace("-", ""));
            if (targetValue < minIntForAnimation) {
                setText(text);
                return;
            }
            // The animator is created once and then reused; later calls only reset its range, from
            // the last target to the new one.
            if (animator == null) {
                animator = ValueAnimator.ofInt(currentValue, targetValue);
                animator.setDuration(duration);
                animator.addUpdateListener(intUpdateListener);
            } else {
                animator.setIntValues(currentValue, targetValue);
            }

            animator.start();
            currentValue = targetValue;
            // currentValue锚定最后设值，不判断动画是否运行结束。最后设值若在动画期间，则动画持续更新至目标值；若在动画结束后，则直接显示为目标值
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(text);
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    public void cancelIfRunning() {
        // Unlike cancelAnimation, keeps the animator and its listeners so they can be reused.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void setContent(String content) {
        setContent(content, true);
    }

    public void setContent(String content, boolean animation) {
        // The first content is always dispatched; after that an equal string returns early, so the
        // same number does not animate again.
        if (skipSameContent) {
            if (TextUtils.isEmpty(currentContent)) {
                currentContent = content;
                dispatchText(content);
                return;
            } else {
                if (!currentContent.equals(content)) {
                    currentContent = content;
                } else {
                    return;
                }
            }
        }
        // Both branches dispatch; the flag only decides whether an integer animation starts from 1
        // or from the previous target.
        if (animation) {
            currentValue = 1;
            dispatchText(content);
        } else {
            dispatchText(content);
        }
    }

    /**
     * 整数用的更新回调
     */
    public ValueAnimator.AnimatorUpdateListener intUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Shows a plain integer, with no grouping and no decimals.
            setText(String.valueOf(((Integer) animation.getAnimatedValue()).intValue()));
        }
    };

    public class GroupingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The BigDecimal's string form is parsed to a double and formatted with exactly two
            // decimals before any grouping.
            String animatedValue = animation.getAnimatedValue().toString();
            double value = Double.parseDouble(animatedValue);
            String targetText = decimalFormat.format(value);
            if (useGrouping) { // 拼分隔符形式
                String content = "";
                // Groups on the reversed string: commas after every three characters, then the
                // result is reversed back. Example: 1234.5 formats to 1234.50, reverses to
                // 05.4321, groups to 05.,432,1, and reverses to 1,234,.50. A locale decimal
                // separator is first turned into a point.
                String textReverse = new StringBuilder(targetText.replace(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator(), '.')).reverse().toString();
                if (!textReverse.equals("0")) {
                    int length = textReverse.length();
                    for (int i = 0; i < length; i++) {
                        if ((i * 3) + 3 > textReverse.length()) {
                            content = new StringBuilder(content).append(textReverse.substring(i * 3, textReverse.length())).toString();
                            break;
                        } else {
                            content = new StringBuilder(content).append(textReverse.substring(i * 3, (i * 3) + 3)).append(",").toString();
                        }
                    }
                    if (content.endsWith(",")) {
                        content = content.substring(0, content.length() - 1);
                    }
                    content = new StringBuilder(content).reverse().toString();
                    // The last comma always sits just before the decimal point, because the first
                    // reversed chunk is two decimals plus the point; dropping it gives 1,234.50.
                    textReverse = content.substring(0, content.lastIndexOf(",")) + content.substring(content.lastIndexOf(",") + 1, content.length());
                }
                setText(textReverse);
            } else {
                setText(targetText);
            }
        }
    }

    /**
     * 大数用的插值器
     */
    class BigDecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return evaluateDecimal(fraction, (BigDecimal) startValue, (BigDecimal) endValue);
        }

        public BigDecimal evaluateDecimal(float fraction, BigDecimal startValue, BigDecimal endValue) {
            // Linear interpolation, start plus (end minus start) times fraction, with the float
            // fraction converted through its string form.
            return endValue.subtract(startValue).multiply(new BigDecimal("" + fraction)).add(startValue);
        }
    }
}
