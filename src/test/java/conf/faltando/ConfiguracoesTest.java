/*
 * Checks that Configuracoes loads the data folder, the charset and the stop-word file list from
 * its settings, and that a missing mandatory key fails with ExParametroNaoEncontrado naming that
 * key.
 */
package conf.faltando;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import conf.Configuracoes;
import conf.ExParametroNaoEncontrado;

import org.junit.Test;

public class ConfiguracoesTest {

	@Test
	public void carregaAsConfiguracoes() throws Exception {
		new Configuracoes().carregarConfiguracoes();
		assertEquals("dados/", Configuracoes.SISTEMA_DIRETORIO_DADOS);
		assertEquals("UTF-8", Configuracoes.SISTEMA_CHARSET);
		assertArrayEquals(new String[] { "stopwords_pt.txt", "stopwords_en.txt" }, Configuracoes.SISTEMA_ARQUIVO_STOP_WORDS);
	}

	@Test
	public void chaveObrigatoriaAusenteEhNomeada() throws Exception {
		// the subclass reads configuracoes.txt from this package, which lacks a key
		try {
			new Configuracoes() {
			}.carregarConfiguracoes();
			// Reached only if loading succeeds, which would mean the key was found after all.
			fail();
		} catch (ExParametroNaoEncontrado e) {
			assertEquals("Parâmetro não encontrado: SISTEMA.DIRETORIO_PERFIS_CONF", e.getMessage());
		}
	}
}
