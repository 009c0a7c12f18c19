/*
 * Checks the consistency of one return section by comparing reported values of production and
 * deductions with six production sections and with figures stored under fixed IS codes, raising a
 * numbered diagnostic on each mismatch. Value codes are built from the section name, a three-digit
 * row, a three-digit column and a fixed eight-digit suffix. The seven section fields are not
 * assigned here and must be non-null before liquidaComponente runs. The nested classes add their
 * own section checks and then run the common section logic.
 */
package zallavo.IDTE.modIRA2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public abstract class QuadroIRA extends Quadro implements CostantiIRAP {
    /**
     * Number of production rows checked, counted from the first net-production row; it must equal
     * the length of the six-entry array in liquidaComponente, which is indexed by i - primaRiga.
     */
    public static final int numeroSezioni = 6;

    protected long limiteUlterioreDeduzione;

    protected SezioneProduzione sezioneI;
    protected SezioneProduzione sezioneII;
    protected SezioneProduzione impreseForfetario;
    protected SezioneProduzione produttoriAgricoliMod1;
    protected SezioneProduzione produttoriAgricoliMod2;
    protected SezioneProduzione esercentiArti;
    protected ProduzioneNetta produzioneNetta;

  protected class ImpreseArt5bis extends SezioneProduzione {
    public ImpreseArt5bis(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga) {
      super(doc, quadro, primaRiga, ultimaRiga);
    }

    protected void liquidaComponente() {
      String codiceRicaviArt85 = quadro + "001" + "001" + "00000001";
      // Row 000 holds header amounts: column 001 here, column 002 in EsercentiArti, and column 003
      // for the deduction recovery.
      long maggioriRicavi = L(quadro + "000" + "001" + "00000001");
      long ricaviArt85 = L(codiceRicaviArt85);
      // The check runs only when a nonzero amount is declared and the section has data, e.g. 500
      // declared against 300 at row 001 raises 4606; the parent logic runs in every case.
      if (maggioriRicavi != 0 && doc.esisteSezione(quadro, primaRiga, ultimaRiga)) {
        if (ricaviArt85 < maggioriRicavi) {
          DIA(Costanti.CONFERMA, "4606", codiceRicaviArt85, S(codiceRicaviArt85), maggioriRicavi);
        }
      }
      super.liquidaComponente();
    }
  }
    protected class EsercentiArti extends SezioneProduzione {
      public EsercentiArti(ContenutoDocumento doc, String quadro, int primaRiga, int ultimaRiga) {
        super(doc, quadro, primaRiga, ultimaRiga);
      }

      protected void liquidaComponente() {
      // Unlike ImpreseArt5bis, compensation is read at the section's own first row and there is no
      // nonzero guard, so a zero header amount raises 4607 only when compensation is negative.
      String codiceCompensi = quadro + Util.formNum(3, primaRiga) + "001" + "00000001";
      long maggioriCompensi = L(quadro + "000" + "002" + "00000001");
      if (doc.esisteSezione(quadro, primaRiga, ultimaRiga)) {
          if (L(codiceCompensi) < maggioriCompensi) {
            DIA(Costanti.CONFERMA, "4607", codiceCompensi, S(codiceCompensi), maggioriCompensi);
          }
        }
        super.liquidaComponente();
      }
    }

    public QuadroIRA(ContenutoDocumento doc, String quadro, String quadroDaLiquidare,
                     long limiteUlterioreDeduzione) {
      super(doc, quadro, quadroDaLiquidare);
      this.limiteUlterioreDeduzione = limiteUlterioreDeduzione;
    }

    protected void liquidaComponente() {
      super.liquidaComponente();
      int primaRiga = produzioneNetta.getPrimaRiga();
      // Order matters: entry k is compared with row primaRiga + k.
      String codiciValoreProduzione[] = {sezioneI.getCodiceValoreProduzione(),
                                         sezioneII.getCodiceValoreProduzione(),
                                         impreseForfetario.getCodiceValoreProduzione(),
                                         produttoriAgricoliMod1.getCodiceValoreProduzione(),
                                         produttoriAgricoliMod2.getCodiceValoreProduzione(),
                                         esercentiArti.getCodiceValoreProduzione()};
      long recuperoDeduzioniExtr = L(quadro + "000" + "003" + "00000001");
      // A negative recovery turns off the per-row 4603 check, but it still counts in the total
      // check below.
      boolean verificaRiporto = recuperoDeduzioniExtr >= 0;
      long totRiporti = 0, totSezioni = 0;
      for (int i = primaRiga; i < primaRiga + numeroSezioni; i++) {
        String codice = quadro + Util.formNum(3, i) + "001" + "00000001";
        long valoreProdRiporto = L(codice);
        long valueProdSezione = L(codiciValoreProduzione[i - primaRiga]);
        totRiporti += valoreProdRiporto;
        totSezioni += valueProdSezione;
        if (verificaRiporto && valoreProdRiporto < valueProdSezione) {
          DIA(Costanti.BLOCCANTE_NO_BP, "4603", codice, S(codice), valueProdSezione);
        }
      }
      // E.g. sections 100, 200, 0, 0, 0 and 50 total 350; with a recovery of 20 the reported rows
      // must total 370, or 4604 is raised on the first row.
      if (totRiporti != totSezioni + recuperoDeduzioniExtr) {
        DIA(Costanti.CONFERMA, "4604",
            quadro + Util.formNum(3, primaRiga) + "001" + "00000001", String.valueOf(totRiporti),
            totSezioni + L(quadro + "000" + "003" + "00000001"));
      }
      // The severity is 4 in assistance mode and CONFERMA otherwise, and it applies to every check
      // in liquidaCongruenza.
      liquidaCongruenza(Costanti.ASSISTENZA ? 4 : Costanti.CONFERMA);
    }

    /**
     * The checks are independent, so one call can raise several diagnostics; the inner braces only
     * limit the scope of local variables.
     */
    protected void liquidaCongruenza(int rc) {
      {
        String codiceRecuperoDeduzioni = quadro + "000" + "003" + "00000001";
        long recuperoDeduzioni = evalRecuperoDeduzioni();
        // E.g. values of 100, 30 and 20 in IS row 016, columns 003, 005 and 006, give 110 as the
        // expected value at row 000, column 003.
        if (L(codiceRecuperoDeduzioni) != recuperoDeduzioni) {
          DIA(rc, "4612", codiceRecuperoDeduzioni, S(codiceRecuperoDeduzioni), recuperoDeduzioni);
        }
      }
      long totaleDeduzioniCalcolato =
          L(sezioneI.getCodiceDeduzioniArt11()) + L(sezioneII.getCodiceDeduzioniArt11()) +
          L(impreseForfetario.getCodiceDeduzioniArt11()) +
          L(produttoriAgricoliMod1.getCodiceDeduzioniArt11()) +
          L(produttoriAgricoliMod2.getCodiceDeduzioniArt11()) +
          L(esercentiArti.getCodiceDeduzioniArt11());
      // Deductions claimed across the six sections may not exceed the total of column 002 in IS
      // rows 001 to 004.
      long totaleDeduzioniIS = L("IS00100200000001") + L("IS00200200000001") +
                               L("IS00300200000001") + L("IS00400200000001");
      if (totaleDeduzioniCalcolato > totaleDeduzioniIS) {
        DIA(rc, "4700", quadro, String.valueOf(totaleDeduzioniCalcolato), totaleDeduzioniIS);
      }
      String codiceTotaleProduzioneEstero = produzioneNetta.getCodiceTotaleProduzioneEstero();
      // Nonzero foreign production needs a nonzero sum of IS rows 011 and 012 in column 001; a
      // zero sum raises 4609.
      if (L(codiceTotaleProduzioneEstero) != 0 &&
          (L("IS01100100000001") + L("IS01200100000001")) == 0) {
        DIA(rc, "4609", codiceTotaleProduzioneEstero, S(codiceTotaleProduzioneEstero));
      }
      {
        String codiceAltreDeduzioniLavoroDip =
            produzioneNetta.getCodiceAltreDeduzioniLavoroDip();
        long altreDeduzioniLavoroDip = L(codiceAltreDeduzioniLavoroDip);
        // Section deductions plus other employee deductions are capped by IS row 010, column 001,
        // and the other deductions alone by column 002 of IS rows 005 to 007.
        if (totaleDeduzioniCalcolato + altreDeduzioniLavoroDip > L("IS01000100000001")) {
          DIA(rc, "4698", quadro, "");
        }
        if (altreDeduzioniLavoroDip > L("IS00500200000001") + L("IS00600200000001") +
            L("IS00700200000001")) {
          DIA(rc, "4650", codiceAltreDeduzioniLavoroDip, S(codiceAltreDeduzioniLavoroDip), "");
        }
      }
    }

    protected void preliquidaComponente() {
      // Delegates entirely to the subclass hook.
      ripulisciCalcolati();
    }


    abstract protected void ripulisciCalcolati();

    protected long evalRecuperoDeduzioni() {
      // Expected recovery: column 003 plus column 005 minus column 006 of IS row 016.
      return L("IS01600300000001") + L("IS01600500000001") - L("IS01600600000001");
    }

    public long evalProduzioneNegativa() {
      return produzioneNetta.evalProduzioneNegativa();
    }

    public long evalProduzioneNetta() {
      // Reads the stored value at the net-production code instead of recomputing it, while the
      // other eval methods delegate to ProduzioneNetta.
      return L(produzioneNetta.getCodiceProduzioneNetta());
    }


    public long evalProduzioneGEIE() {
      return produzioneNetta.evalProduzioneGEIE();
    }

    public long evalProduzioneGEIENegativa() {
      return produzioneNetta.evalProduzioneGEIENegativa();
    }

}
