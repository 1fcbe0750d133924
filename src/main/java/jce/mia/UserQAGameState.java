/*
 * Game state record with a status, a list of QASubject entries, subjectIdx, the correct and
 * mistake counters, historyScore, isCorrect and a newUser flag, at tags 0 to 7. All tags are
 * optional when decoding, so absent ones leave their fields as they were. The list is written only
 * when it is non-null, while the other seven fields are always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserQAGameState
  extends JceStruct
{
  /**
   * One-entry template list that names QASubject as the element type the decoder should build for
   * tag 1.
   */
  static ArrayList<QASubject> cache_subjects = new ArrayList();
  public int correct = 0;
  public int historyScore = 0;
  public int isCorrect = 0;
  public int mistake = 0;
  /**
   * Defaults to true, so a fresh instance decoded from input that lacks tag 7 reports true.
   */
  public boolean newUser = true;
  public int status = 0;
  public ArrayList<QASubject> subjects = null;
  public int subjectIdx = 0;
  
  static
  {
    QASubject subject = new QASubject();
    cache_subjects.add(subject);
  }
  
  public UserQAGameState() {}
  
  public UserQAGameState(int status, ArrayList<QASubject> subjects, int subjectIdx, int correct, int mistake, int historyScore, int isCorrect, boolean newUser)
  {
    this.status = status;
    this.subjects = subjects;
    this.subjectIdx = subjectIdx;
    this.correct = correct;
    this.mistake = mistake;
    this.historyScore = historyScore;
    this.isCorrect = isCorrect;
    this.newUser = newUser;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.status = stream.read(this.status, 0, false);
    this.subjects = ((ArrayList)stream.read(cache_subjects, 1, false));
    this.subjectIdx = stream.read(this.subjectIdx, 2, false);
    this.correct = stream.read(this.correct, 3, false);
    this.mistake = stream.read(this.mistake, 4, false);
    this.historyScore = stream.read(this.historyScore, 5, false);
    this.isCorrect = stream.read(this.isCorrect, 6, false);
    this.newUser = stream.read(this.newUser, 7, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.status, 0);
    if (this.subjects != null) {
      stream.write(this.subjects, 1);
    }
    stream.write(this.subjectIdx, 2);
    stream.write(this.correct, 3);
    stream.write(this.mistake, 4);
    stream.write(this.historyScore, 5);
    stream.write(this.isCorrect, 6);
    stream.write(this.newUser, 7);
  }
}
