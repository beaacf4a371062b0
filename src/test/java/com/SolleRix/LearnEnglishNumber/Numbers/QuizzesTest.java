/*
 * Exercises the listening quiz (LearnNumberTest) and the counting quiz (LearnNumberCount) through
 * their fields. letterindx holds the asked number, letterStr the expected answer text, numid the
 * answer buttons and mpsong the current sound. The helpers from ScreensTest open each screen and
 * read its current sound and picture resource ids. idle() advances the looper clock so that the
 * completion of a SOUND_MS sound fires.
 */
package com.SolleRix.LearnEnglishNumber.Numbers;

import static com.SolleRix.LearnEnglishNumber.Numbers.ScreensTest.countingQuiz;
import static com.SolleRix.LearnEnglishNumber.Numbers.ScreensTest.fromMenu;
import static com.SolleRix.LearnEnglishNumber.Numbers.ScreensTest.picture;
import static com.SolleRix.LearnEnglishNumber.Numbers.ScreensTest.showsBanner;
import static com.SolleRix.LearnEnglishNumber.Numbers.ScreensTest.sound;
import static com.SolleRix.LearnEnglishNumber.Numbers.ScreensTest.visibleRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;

import com.SolleRix.LearnEnglishNumber.AppTest;
import com.SolleRix.LearnEnglishNumber.R;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** J11, the listening quiz, and J12, the counting quiz, and the rules they rest on. */
public class QuizzesTest extends AppTest {
    @Test
    public void listeningQuizAsksANumberAndMarksTheAnswers() {
        LearnNumberTest quiz = fromMenu(R.id.btn5, LearnNumberTest.class);
        assertTrue(showsBanner(quiz, R.id.add));
        int asked = quiz.letterindx;
        // The sound is looked up by name, and index letterindx maps to enum(letterindx+1). For
        // example, index 3 is expected to play enum4.
        assertEquals(quiz.getResources().getIdentifier("enum" + (asked + 1), "raw", PKG), sound(quiz.mpsong));

        quiz.findViewById(R.id.btnAnashed).performClick();
        assertNotNull(quiz.findViewById(quiz.numid[asked]).getAnimation());
        quiz.findViewById(R.id.btnSound).performClick();
        assertEquals(quiz.getResources().getIdentifier("enum" + (asked + 1), "raw", PKG), sound(quiz.mpsong));

        ImageView mark = quiz.findViewById(R.id.imgcorrect);
        // (asked + 1) % 10 always picks another of the ten buttons, wrapping index 9 to 0, so this
        // click is a wrong answer.
        quiz.findViewById(quiz.numid[(asked + 1) % 10]).performClick();
        assertEquals(R.drawable.redstar, picture(mark));
        assertEquals(R.raw.wrong, sound(quiz.mpsong));
        for (int id : quiz.numid) {
            assertFalse(quiz.findViewById(id).isEnabled());
        }
        // After the wrong sound ends, the same number stays asked and the answer buttons come back
        // enabled; numid[9] is sampled as one of them.
        idle(SOUND_MS);
        assertEquals(asked, quiz.letterindx);
        assertTrue(quiz.findViewById(quiz.numid[9]).isEnabled());

        quiz.findViewById(quiz.numid[asked]).performClick();
        assertEquals(R.drawable.star, picture(mark));
        assertEquals(R.raw.correct, sound(quiz.mpsong));
        idle(SOUND_MS);
        assertNotEquals(asked, quiz.letterindx);
        assertEquals(quiz.getResources().getIdentifier("enum" + (quiz.letterindx + 1), "raw", PKG), sound(quiz.mpsong));
    }

    /**
     * Returns the first of the three choice buttons whose text equals letterStr when right is
     * true, or differs from it when right is false. It throws AssertionError when no button fits.
     */
    private static Button answer(LearnNumberCount quiz, boolean right) {
        for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3}) {
            Button button = quiz.findViewById(id);
            if (quiz.letterStr.equals(button.getText().toString()) == right) {
                return button;
            }
        }
        throw new AssertionError("no such answer");
    }

    @Test
    public void countingQuizCountsToTheTargetAndMarksTheAnswers() {
        LearnNumberCount quiz = countingQuiz();
        assertTrue(showsBanner(quiz, R.id.banner));
        assertEquals(R.raw.num_how, sound(quiz.mpsong));
        idle(SOUND_MS);
        // The test lets 10 × 500 ms of looper time pass after the prompt, then expects letterindx
        // + 1 visible rows. For example, index 2 should show three rows.
        idle(10 * 500);
        int target = quiz.letterindx + 1;
        assertEquals(target, visibleRows(quiz, quiz.numid1));
        assertFalse(quiz.canPass || quiz.canPass1);

        ImageView mark = quiz.findViewById(R.id.imgcorrect);
        String asked = quiz.letterStr;
        answer(quiz, false).performClick();
        assertEquals(R.drawable.unhappy, picture(mark));
        assertEquals(R.raw.wrong, sound(quiz.mpsong));
        assertFalse(quiz.findViewById(R.id.imgLetter).isEnabled());
        idle(SOUND_MS);
        assertEquals(asked, quiz.letterStr);

        // imgLetter is expected to replay the count from enum1. Once queued work runs, the sound
        // should be the target's, for example enum3 when three rows show.
        quiz.findViewById(R.id.imgLetter).performClick();
        assertEquals(R.raw.enum1, sound(quiz.mpsong));
        idle(0);
        assertEquals(quiz.getResources().getIdentifier("enum" + target, "raw", PKG), sound(quiz.mpsong));
        idle(SOUND_MS);

        answer(quiz, true).performClick();
        assertEquals(R.drawable.smile, picture(mark));
        assertEquals(R.raw.correct, sound(quiz.mpsong));
        idle(SOUND_MS);
        // After a right answer's sound ends, a new question starts with the num_how prompt and a
        // different letterStr.
        assertEquals(R.raw.num_how, sound(quiz.mpsong));
        assertNotEquals(asked, quiz.letterStr);
    }

    /** The screen goes behind another (the volume screen, say) while the feedback sound plays. */
    @Test
    public void bothQuizzesCanBeAnsweredAgainAfterAPauseDuringTheFeedback() {
        LearnNumberTest listening = fromMenu(R.id.btn5, LearnNumberTest.class);
        listening.findViewById(listening.numid[listening.letterindx]).performClick();
        // The last opened screen is paused and resumed while the feedback sound plays. Every
        // answer control must still be enabled afterwards, so the quiz is not left locked.
        opened.pause().resume();
        for (int id : listening.numid) {
            assertTrue(listening.findViewById(id).isEnabled());
        }
        assertTrue(listening.findViewById(R.id.btnSound).isEnabled());

        LearnNumberCount counting = countingQuiz();
        idle(SOUND_MS);
        idle(10 * 500);
        answer(counting, true).performClick();
        opened.pause().resume();
        for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3, R.id.soundbtn, R.id.imgLetter}) {
            assertTrue(counting.findViewById(id).isEnabled());
        }
    }

    @Test
    public void bothQuizzesAskEachNumberOnceACycleAndTheCountGivesThreeDistinctAnswers() {
        LearnNumberTest listening = fromMenu(R.id.btn5, LearnNumberTest.class);
        LearnNumberCount counting = countingQuiz();
        // CreateTest is called until StarNumber is empty, so the ten calls below start at the
        // beginning of a fresh cycle.
        while (!listening.StarNumber.isEmpty()) {
            listening.CreateTest();
        }
        while (!counting.StarNumber.isEmpty()) {
            counting.CreateTest();
        }
        Set<Integer> listened = new HashSet<>();
        Set<Integer> counted = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            listening.CreateTest();
            listened.add(listening.letterindx);
            counting.CreateTest();
            counted.add(counting.letterindx);
            Set<String> answers = new HashSet<>();
            for (int id : new int[] {R.id.btn1, R.id.btn2, R.id.btn3}) {
                answers.add(((Button) counting.findViewById(id)).getText().toString());
            }
            // Each counting question must show three different texts, and one of them must equal
            // letterStr.
            assertEquals(3, answers.size());
            assertTrue(answers.contains(counting.letterStr));
        }
        // Ten questions giving ten distinct indexes means no number repeated within the cycle.
        assertEquals(10, listened.size());
        assertEquals(10, counted.size());
    }
}
