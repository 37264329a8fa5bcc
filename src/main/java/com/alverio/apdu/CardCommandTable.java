/*
 * Fills the table fields inherited from CommandTableBase with fixed TeidPair entries, each holding
 * a code and a length. Four single pairs set the select, read, write and reset entries. The other
 * entries go into lists grouped as primary through quaternary, with first, second and third slots.
 * Some lists get a second entry later in the constructor, so each list must already be assigned
 * before that later add runs. The tertiary group gets no third list here.
 */
package com.alverio.apdu;

import com.b.a.a.d.model.TeidPair;
import java.util.ArrayList;

final class CardCommandTable extends CommandTableBase {
   public CardCommandTable() {
      // The default code is -1, apart from every code stored below, all of which are positive.
      this.defaultCode = -1;
      this.selectPair = new TeidPair();
      this.selectPair.length = 24;
      this.selectPair.code = 4094;
      this.readPair = new TeidPair();
      this.readPair.code = 4093;
      this.readPair.length = 2;
      this.writePair = new TeidPair();
      this.writePair.code = 4095;
      this.writePair.length = 100;
      this.resetPair = new TeidPair();
      this.resetPair.code = 12289;
      this.resetPair.length = 1;
      new TeidPair();
      this.primaryFirstFiles = new ArrayList<>();
      // Codes are written in decimal. In hexadecimal each equals the suffix of its local, e.g.
      // 4113 is 0x1011 and 53490 is 0xD0F2, which lets the decimal values be cross-checked against
      // the names.
      TeidPair file1011 = new TeidPair();
      file1011.code = 4113;
      file1011.length = 1000;
      this.primaryFirstFiles.add(file1011);
      TeidPair file1012 = new TeidPair();
      this.primarySecondFiles = new ArrayList<>();
      file1012.code = 4114;
      file1012.length = 332;
      this.primarySecondFiles.add(file1012);
      TeidPair file1013 = new TeidPair();
      this.primaryThirdFiles = new ArrayList<>();
      file1013.code = 4115;
      file1013.length = 143;
      this.primaryThirdFiles.add(file1013);
      TeidPair file1311 = new TeidPair();
      this.secondaryFirstFiles = new ArrayList<>();
      file1311.code = 4881;
      file1311.length = 1000;
      this.secondaryFirstFiles.add(file1311);
      TeidPair file1312 = new TeidPair();
      this.secondarySecondFiles = new ArrayList<>();
      file1312.code = 4882;
      file1312.length = 412;
      this.secondarySecondFiles.add(file1312);
      TeidPair file1313 = new TeidPair();
      this.secondaryThirdFiles = new ArrayList<>();
      file1313.code = 4883;
      file1313.length = 175;
      this.secondaryThirdFiles.add(file1313);
      TeidPair file21D1 = new TeidPair();
      this.tertiaryFirstFiles = new ArrayList<>();
      file21D1.code = 8657;
      file21D1.length = 1100;
      this.tertiaryFirstFiles.add(file21D1);
      TeidPair file21D3 = new TeidPair();
      this.tertiarySecondFiles = new ArrayList<>();
      file21D3.code = 8659;
      file21D3.length = 268;
      this.tertiarySecondFiles.add(file21D3);
      // This entry joins primarySecondFiles after file1012, so that list ends with two entries in
      // that order.
      TeidPair fileD0F2 = new TeidPair();
      fileD0F2.code = 53490;
      fileD0F2.length = 657;
      this.primarySecondFiles.add(fileD0F2);
      // Likewise primaryThirdFiles ends with file1013 first and fileD0F3 second.
      TeidPair fileD0F3 = new TeidPair();
      fileD0F3.code = 53491;
      fileD0F3.length = 282;
      this.primaryThirdFiles.add(fileD0F3);
      TeidPair file1211 = new TeidPair();
      this.quaternaryFirstFiles = new ArrayList<>();
      file1211.code = 4625;
      file1211.length = 1000;
      this.quaternaryFirstFiles.add(file1211);
      TeidPair file1212 = new TeidPair();
      this.quaternarySecondFiles = new ArrayList<>();
      file1212.code = 4626;
      file1212.length = 34;
      this.quaternarySecondFiles.add(file1212);
      TeidPair file1213 = new TeidPair();
      this.quaternaryThirdFiles = new ArrayList<>();
      file1213.code = 4627;
      file1213.length = 66;
      this.quaternaryThirdFiles.add(file1213);
      // From here the tertiary and quaternary lists gain second entries. 21F1 and 21F3 follow 21D1
      // and 21D3, and 22F1 and 22F3 follow 1211 and 1213, while quaternarySecondFiles keeps its
      // single entry.
      TeidPair file21F1 = new TeidPair();
      file21F1.code = 8689;
      file21F1.length = 1100;
      this.tertiaryFirstFiles.add(file21F1);
      TeidPair file21F3 = new TeidPair();
      file21F3.code = 8691;
      file21F3.length = 268;
      this.tertiarySecondFiles.add(file21F3);
      TeidPair file22F1 = new TeidPair();
      file22F1.code = 8945;
      file22F1.length = 650;
      this.quaternaryFirstFiles.add(file22F1);
      TeidPair file22F3 = new TeidPair();
      file22F3.code = 8947;
      file22F3.length = 66;
      this.quaternaryThirdFiles.add(file22F3);
   }
}
