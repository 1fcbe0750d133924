/*
 * Game state record with a status, a list of MRSubject entries, subjectIdx, the correct and
 * mistake counters, historyScore, isCorrect, lastSubjectScore and continuousCorrect, at tags 0 to
 * 8. Every tag is optional on read, so a sparse encoding still decodes, with absent fields left at
 * their current values. writeTo always emits the eight ints and emits the list only when it is
 * non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UserMRGameState
  extends JceStruct
{
  /**
   * Template list whose one MRSubject tells the decoder the element type for tag 1. It is filled
   * once in the static block.
   */
  static ArrayList<MRSubject> cache_subjects = new ArrayList();
  public int continuousCorrect = 0;
  public int correct = 0;
  public int historyScore = 0;
  public int isCorrect = 0;
  public int lastSubjectScore = 0;
  public int mistake = 0;
  public int status = 0;
  public ArrayList<MRSubject> subjects = null;
  public int subjectIdx = 0;
  
  static
  {
    MRSubject subject = new MRSubject();
    cache_subjects.add(subject);
  }
  
  public UserMRGameState() {}
  
  /**
   * The parameters run in tag order 0 to 8, which differs from the alphabetical field order above.
   */
  public UserMRGameState(int status, ArrayList<MRSubject> subjects, int subjectIdx, int correct, int mistake, int historyScore, int isCorrect, int lastSubjectScore, int continuousCorrect)
  {
    this.status = status;
    this.subjects = subjects;
    this.subjectIdx = subjectIdx;
    this.correct = correct;
    this.mistake = mistake;
    this.historyScore = historyScore;
    this.isCorrect = isCorrect;
    this.lastSubjectScore = lastSubjectScore;
    this.continuousCorrect = continuousCorrect;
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
    this.lastSubjectScore = stream.read(this.lastSubjectScore, 7, false);
    this.continuousCorrect = stream.read(this.continuousCorrect, 8, false);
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
    stream.write(this.lastSubjectScore, 7);
    stream.write(this.continuousCorrect, 8);
  }
}
